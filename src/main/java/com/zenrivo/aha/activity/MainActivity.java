/*
 * Runs the app's main screen: a timeline of entries for one day, plus five overlay panels opened
 * from the arc menu (mood, location, activity, sleep, photo), each of which creates a new entry.
 * Entries go to the local Realm held in the static mLocalRealmHelper while the user is not signed
 * in, and to the synced Realm in mRealmHelper once signed in. saveThingToRealm,
 * deleteThingToRealm, updateThingToRealm and selectThingsToRealm each pick the store by checking
 * LoginUtils.isAppHasSignIn. The day on screen is held in mIsNormal and the mainYear, mainMonth
 * and mainDay fields; initData re-reads that day's entries and its cached weather text. Other
 * screens drive it through EventBus messages handled in onEventMainThread, and a successful login
 * ends in onLoginSuccess, which moves local entries into the synced Realm.
 */
package com.zenrivo.aha.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.analytics.agent.AnalyticsAgent;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenrivo.aha.AhaApplication;
import com.zenrivo.aha.R;
import com.zenrivo.aha.adapter.AddThingAdapter;
import com.zenrivo.aha.adapter.LocationAdapter;
import com.zenrivo.aha.adapter.MoodAdapter;
import com.zenrivo.aha.adapter.PhotoGridAdapter;
import com.zenrivo.aha.adapter.ThingAdapter;
import com.zenrivo.aha.bean.Thing;
import com.zenrivo.aha.bean.UserInfo;
import com.zenrivo.aha.config.AppConfig;
import com.zenrivo.aha.entity.BackupThingEntity;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.entity.LocationEntity;
import com.zenrivo.aha.entity.MoodEntity;
import com.zenrivo.aha.entity.PhotoEntity;
import com.zenrivo.aha.entity.QQEntity;
import com.zenrivo.aha.entity.ThingEntity;
import com.zenrivo.aha.entity.TimeEntity;
import com.zenrivo.aha.entity.WeixinEntity;
import com.zenrivo.aha.guide.GuideBuilder;
import com.zenrivo.aha.guide.GuideController;
import com.zenrivo.aha.guide.GuideShape;
import com.zenrivo.aha.model.ThingModel;
import com.zenrivo.aha.model.ThingModelImpl;
import com.zenrivo.aha.model.UserInfoModel;
import com.zenrivo.aha.model.UserInfoModelImpl;
import com.zenrivo.aha.presenter.LoginContract;
import com.zenrivo.aha.presenter.LoginPresenter;
import com.zenrivo.aha.presenter.PicUploadPresenter;
import com.zenrivo.aha.presenter.PicUploader;
import com.zenrivo.aha.presenter.VersionChecker;
import com.zenrivo.aha.presenter.VersionPresenter;
import com.zenrivo.aha.receiver.MyNetWorkBroadCast;
import com.zenrivo.aha.server.api.bean.AppVersionBean;
import com.zenrivo.aha.server.api.bean.QQLoginBean;
import com.zenrivo.aha.utils.BitmapUtils;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.DownloadApkUtil;
import com.zenrivo.aha.utils.FileUtil;
import com.zenrivo.aha.utils.LocalRealmHelper;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.LoginUtils;
import com.zenrivo.aha.utils.Luban;
import com.zenrivo.aha.utils.MyLibraryModule;
import com.zenrivo.aha.utils.NetWorkUtils;
import com.zenrivo.aha.utils.OnCompressListener;
import com.zenrivo.aha.utils.RealmHelper;
import com.zenrivo.aha.utils.RxBus;
import com.zenrivo.aha.utils.SPUtils;
import com.zenrivo.aha.utils.SharedPreferencesUtils;
import com.zenrivo.aha.utils.Toaster;
import com.zenrivo.aha.utils.Utils;
import com.zenrivo.aha.utils.WeixinUtil;
import com.zenrivo.aha.view.LoginView;
import com.zenrivo.aha.view.VersionView;
import com.zenrivo.aha.weight.DividerGridItemDecoration;
import com.zenrivo.aha.weight.DragGridView;
import com.zenrivo.aha.weight.capricorn.ArcMenu;
import com.zenrivo.aha.weight.refresh.RefreshLoadMoreLayout;
import com.zenrivo.aha.weight.time.DatePickerDialog;
import com.zenrivo.aha.weight.time.DialogFragment;
import com.zenrivo.aha.weight.time.TimePickerDialog;

import rx.Subscription;
import rx.functions.Action1;

import io.realm.RealmFileUserStore;
import io.realm.SyncManager;
import me.nereo.multi_image_selector.MultiImageSelector;

import io.realm.ObjectServerError;
import io.realm.Realm;
import io.realm.SyncConfiguration;
import io.realm.SyncCredentials;
import io.realm.SyncUser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for AMap place and weather searches, for the version and login
 * presenters, and for both refresh layouts; each of these callbacks is implemented further down in
 * this class.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener,
        WeatherSearch.OnWeatherSearchListener, VersionView, LoginView, RefreshLoadMoreLayout.CallBack {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so it outlives this activity instance. It is created in onCreate when the user is
     * not signed in, closed by onLoginSuccess after its rows are migrated, and recreated by
     * clear() or onLoginSuccess when found closed.
     */
    public static LocalRealmHelper mLocalRealmHelper;
    /**
     * Static helper for the synced Realm. onCreate builds it from the cached SyncUser when there
     * is no network; otherwise onLoginSuccess builds it. onDestroy closes it. While it is null,
     * signed-in reads and writes are skipped.
     */
    public static RealmHelper mRealmHelper;
    @BindView(R.id.setting_iv)
    ImageView mSettingIv;
    @BindView(R.id.week_iv)
    ImageView mWeekIv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    @BindView(R.id.arc_menu)
    ArcMenu mArcMenu;
    @BindView(R.id.shadow_image)
    ImageView mShadowImage;

    @BindView(R.id.are_layout)
    RelativeLayout mAreLayout;
    private ThingAdapter mThingAdapter;
    private ThingModel mThingModel;
    private UserInfoModel mUserInfoModel;
    /**
     * Index into BACKGROUND_RESOURCES and ARCMENU_RESOURCES, loaded from the "background"
     * preference. The last index (length - 1) means a user-chosen image, which
     * FileUtil.setBackground applies in place of a drawable.
     */
    private int mMainBgPosition;
    /**
     * Header text for the shown day, built as month + "-" + day + " " + week. Every panel copies
     * it onto its own date label when it opens.
     */
    private String mMainDate;
    /**
     * Weather text copied onto every panel. It is the cached value for the shown day, or the
     * placeholder "--°C --" when that day has no cached weather.
     */
    private String mMainWeather;
    /**
     * Client for the weather fix only. The place search uses the separate mLocationClient.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private MyNetWorkBroadCast myReceiver;
    /**
     * Entries currently listed. selectThingsToRealm replaces this reference, so after each query
     * it must be passed to mThingAdapter.setEntities again.
     */
    private ArrayList<BackupThingEntity> mDatas = new ArrayList<>();
    /**
     * true while today is shown, so queries use DateUtils.getMonth() as the date key. Picking a
     * day or a LAST_DATA event sets it to false, after which mainMonth + "-" + mainDay is used.
     */
    private boolean mIsNormal = true;
    /**
     * Maps drawable resource ids stored by the older database to the indexes 0 to 13. It is filled
     * in onCreate before selectAllThingsToGreenDao, which converts the stored ids through it.
     */
    private HashMap<Integer, Integer> imageMap = new HashMap<>();
    /**
     * Holds the result of the last query. selectThingsToRealm returns this field, so when the
     * chosen helper is null or closed the previous result comes back unchanged.
     */
    ArrayList<BackupThingEntity> list = new ArrayList<>();
    private Realm mRealm;
    private boolean mRealmValiable;
    /**
     * Page number for the nearby place search. Page 1 rebuilds the list and header in
     * onPoiSearched; higher pages are appended. setLocationData resets it to 1 and onLoadMore
     * increments it.
     */
    protected int page = 1;

    /**
     * Icons for the five arc menu items. Their order sets the positions in initArcMenu: 0 mood, 1
     * location, 2 activity, 3 sleep, 4 picture.
     */
    private static final int[] ITEM_DRAWABLES = {R.drawable.icon_mood, R.drawable.icon_location,
            R.drawable.icon_thing, R.drawable.icon_sleep,
            R.drawable.icon_picture};

    /**
     * Twelve full-size backgrounds. The last entry stands for the custom-image choice, which is
     * why callers compare the index with length - 1 before looking up a drawable.
     */
    public static final int[] BACKGROUND_RESOURCES = {R.drawable.icon_bg5, R.drawable.icon_bg2,
            R.drawable.icon_bg3, R.drawable.icon_bg4,
            R.drawable.icon_bg1, R.drawable.icon_bg6,
            R.drawable.icon_bg7, R.drawable.icon_bg8,
            R.drawable.icon_bg9, R.drawable.icon_bg10,
            R.drawable.icon_bg11, R.drawable.icon_bg_add};

    /**
     * Small versions in the same order as BACKGROUND_RESOURCES, so one stored index picks both.
     */
    public static final int[] BACKGROUND_SMALL_RESOURCES = {R.drawable.icon_bg5_small, R.drawable.icon_bg2_small,
            R.drawable.icon_bg3_small, R.drawable.icon_bg4_small,
            R.drawable.icon_bg1_small, R.drawable.icon_bg6_small,
            R.drawable.icon_bg7_small, R.drawable.icon_bg8_small,
            R.drawable.icon_bg9_small, R.drawable.icon_bg10_small,
            R.drawable.icon_bg11_small, R.drawable.icon_bg_add};

    /**
     * Arc menu hint image for each background index. It has the same twelve entries, so
     * mMainBgPosition can index it directly.
     */
    private static final int[] ARCMENU_RESOURCES = {R.drawable.icon_arcmenu_bg1,
            R.drawable.icon_arcmenu_bg1, R.drawable.icon_arcmenu_bg1,
            R.drawable.icon_arcmenu_bg4, R.drawable.icon_arcmenu_bg3,
            R.drawable.icon_arcmenu_bg6,
            R.drawable.icon_arcmenu_bg6, R.drawable.icon_arcmenu_bg3,
            R.drawable.icon_arcmenu_bg6,
            R.drawable.icon_arcmenu_bg1, R.drawable.icon_arcmenu_bg1,
            R.drawable.icon_arcmenu_bg1};

    /**
     * thingTypeEvent, thingType and thingImage are parallel arrays of fourteen entries: an
     * analytics key, a label and an icon for each preset activity. setThingData creates
     * ThingEntity(0) through ThingEntity(13), one for each index.
     */
    public static final String[] thingTypeEvent = {"wake_up", "sleep", "wash", "eat", "watch_tv", "housework",
            "play", "sport", "party", "look_book", "work", "study", "overtime", "load"};

    public static final String[] thingType = {"已起床", "在睡觉", "在洗漱", "在吃饭", "在看视频", "在做家务",
            "在打游戏", "在运动", "在聚会", "在看书", "在上班", "在上课", "在加班", "在路上"};

    public static final Integer[] thingImage = {R.drawable.icon_wake, R.drawable.icon_go_sleep,
            R.drawable.icon_wash, R.drawable.icon_eat, R.drawable.icon_watch_tv, R.drawable.icon_housework,
            R.drawable.icon_play, R.drawable.icon_sport, R.drawable.icon_party, R.drawable.icon_look_book,
            R.drawable.icon_work, R.drawable.icon_study, R.drawable.icon_overtime, R.drawable.icon_road};


    @BindView(R.id.mood_back_iv)
    ImageView mMoodBackIv;
    @BindView(R.id.mood_date_tv)
    TextView mMoodDateTv;
    @BindView(R.id.mood_weather_tv)
    TextView mMoodWeatherTv;
    @BindView(R.id.mood_confirm_iv)
    ImageView mMoodConfirmIv;
    @BindView(R.id.mood_layout)
    RelativeLayout mMoodLayout;
    @BindView(R.id.mood_recyclerview)
    RecyclerView mMoodRecyclerview;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.mood_et)
    EditText mMoodEt;
    @BindView(R.id.weather_tv)
    TextView mWeatherTv;
    @BindView(R.id.night_iv)
    ImageView mNightIv;
    @BindView(R.id.sleep_layout)
    RelativeLayout mSleepLayout;
    @BindView(R.id.sleep_back_iv)
    ImageView mSleepBackIv;
    @BindView(R.id.sleep_date_tv)
    TextView mSleepDateTv;
    @BindView(R.id.sleep_weather_tv)
    TextView mSleepWeatherTv;
    @BindView(R.id.sleep_title_iv)
    ImageView mSleepTitleIv;
    @BindView(R.id.thing_date_tv)
    TextView mThingDateTv;
    @BindView(R.id.thing_back_iv)
    ImageView mThingBackIv;
    @BindView(R.id.thing_layout)
    RelativeLayout mThingLayout;
    @BindView(R.id.location_layout)
    RelativeLayout mLocationLayout;
    @BindView(R.id.location_back_iv)
    ImageView mLocationBackIv;
    @BindView(R.id.location_date_tv)
    TextView mLocationDateTv;
    @BindView(R.id.pic_date_tv)
    TextView mPicDateTv;
    @BindView(R.id.pic_gridview)
    DragGridView mPicGridview;
    @BindView(R.id.pic_layout)
    RelativeLayout mPicLayout;
    @BindView(R.id.pic_back_iv)
    ImageView mPicBackIv;
    @BindView(R.id.location_recycleView)
    RecyclerView mLocationRecycleView;
    @BindView(R.id.custom_location_et)
    EditText mCustomLocationEt;
    @BindView(R.id.custom_location_layout)
    RelativeLayout mCustomLocationLayout;
    @BindView(R.id.custom_pic_layout)
    RelativeLayout mCustomPicLayout;
    @BindView(R.id.location_weather_tv)
    TextView mLocationWeatherTv;
    @BindView(R.id.location_confirm_iv)
    ImageView mLocationConfirmIv;
    @BindView(R.id.morning_iv)
    ImageView mMorningIv;
    @BindView(R.id.thing_recyclerview)
    RecyclerView mThingRecyclerview;
    @BindView(R.id.location_title_iv)
    ImageView mLocationTitleIv;
    @BindView(R.id.mood_title_iv)
    ImageView mMoodTitleIv;
    @BindView(R.id.pic_title_iv)
    ImageView mPicTitleIv;
    @BindView(R.id.pic_content_et)
    EditText mPicContentEt;
    @BindView(R.id.pic_weather_tv)
    TextView mPicWeatherTv;
    @BindView(R.id.pic_confirm_iv)
    ImageView mPicConfirmIv;
    @BindView(R.id.thing_weather_tv)
    TextView mThingWeatherTv;
    @BindView(R.id.thing_title_iv)
    ImageView mThingTitleIv;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.weixin_iv)
    ImageView mWeixinIv;
    @BindView(R.id.qq_iv)
    ImageView mQqIv;
    @BindView(R.id.title_iv)
    ImageView mTitleIv;
    private MoodAdapter mMoodAdapter;
    private PhotoGridAdapter mAddImageAdapter;
    private AddThingAdapter mAddThingAdapter;
    @BindView(R.id.no_login_tv)
    TextView mNoLoginTv;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.refreshLayout)
    RefreshLoadMoreLayout mRefreshLayout;
    @BindView(R.id.refreshLoadMoreLayout)
    RefreshLoadMoreLayout mRefreshLoadMoreLayout;
    @BindView(R.id.mood_line_view)
    View mMoodLineView;
    @BindView(R.id.sleep_line_view)
    View mSleepLineView;
    @BindView(R.id.thing_line_view)
    View mThingLineView;
    @BindView(R.id.location_line_view)
    View mLocationLineView;
    private Dialog mMoodDialog;
    private Dialog mUpdateDialog;
    private Dialog mDeleteDialog;

    /**
     * Date picked in the calendar dialog, after isRightDate normalises it. initData resets all
     * three to today.
     */
    private String yearDate;
    private String monthDate;
    private String dayDate;
    /**
     * Day currently shown. An empty mainYear makes initData reset all four fields to today;
     * week_iv clears it to return to today.
     */
    private String mainYear;
    private String mainMonth;
    private String mainDay;
    private String mainWeek;
    /**
     * true while a day other than today is shown. The week icon then shows a back arrow, and
     * clicking it returns to today instead of opening the week screen.
     */
    private boolean mIsBack;
    /**
     * Today's date, captured in initData. The LAST_DATA handler compares the main fields with
     * these to choose the week icon.
     */
    private String nowYear;
    private String nowMonth;
    private String nowDay;
    private String nowWeek;
    private SyncUser mSyncUser;
    private Dialog mLoginDialog;

    /**
     * Explicit intent for this screen, with no extras.
     */
    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, MainActivity.class);
        return callingIntent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN moves the window instead of resizing it when the keyboard opens over a
        // panel's edit box. The flags below make the window fullscreen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must happen before anything below reads a @BindView field; until
        // ButterKnife.bind runs those fields are null.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The receiver is given the refresh layout and listens for the "NET_UNCONNECTED" broadcast
        // that startLocation sends when offline. onDestroy unregisters it.
        myReceiver = new MyNetWorkBroadCast(mRefreshLayout);
        IntentFilter filter = new IntentFilter("NET_UNCONNECTED");
        registerReceiver(myReceiver, filter);
        mThingModel = new ThingModelImpl();
        mUserInfoModel = new UserInfoModelImpl();
        // The adapter starts on mDatas, but each query replaces that list object, so later code
        // passes the new list in through setEntities.
        mThingAdapter = new ThingAdapter(this, mDatas, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mThingAdapter);
        // Legacy drawable-id to index table. It must be complete before selectAllThingsToGreenDao
        // runs further down in this method.
        imageMap.put(R.drawable.icon_night, 0);
        imageMap.put(R.drawable.icon_bg7, 1);
        imageMap.put(R.drawable.icon_normal_select, 2);
        imageMap.put(R.drawable.icon_bg5_small, 3);
        imageMap.put(R.drawable.icon_ok, 4);
        imageMap.put(R.drawable.icon_bg_select, 5);
        imageMap.put(R.drawable.icon_happy_select, 6);
        imageMap.put(R.drawable.icon_login_bg, 7);
        imageMap.put(R.drawable.icon_guide_time, 8);
        imageMap.put(R.drawable.icon_default_pic, 9);
        imageMap.put(R.drawable.icon_party, 10);
        imageMap.put(R.drawable.icon_login_out, 11);
        imageMap.put(R.drawable.icon_guide_delete, 12);
        imageMap.put(R.drawable.icon_header_progress, 13);
        //如果已经登录，则走数据迁移到云端
        if (LoginUtils.isAppHasSignIn(this)) {
            if (NetWorkUtils.isNetWorkUseful(this)) {
                loginRealm(false);
            } else {
                //登录同步数据库，没网
                mSyncUser = SyncUser.currentUser();
                // currentUser is null when no user was cached. mRealmHelper then stays null and
                // initData finds no signed-in entries to show.
                if (mSyncUser != null) {
                    String defaultPath = "realm://203.0.113.10:9080/~/default";
                    SyncConfiguration defaultConfig = new SyncConfiguration.Builder(mSyncUser, defaultPath).modules(new MyLibraryModule()).build();
                    defaultConfig.getUser();
                    Realm realm = Realm.getInstance(defaultConfig);
                    LogUtils.i(TAG, "没网: path : " + realm.getPath() + ";;;close : " + realm.isClosed());
                    mRealmHelper = new RealmHelper();
                    mRealmHelper.setRealm(realm);
                }
                initData();
            }
            // Signed-in users cannot swipe open the login drawer.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            //如果没登录，本地数据库
            mLocalRealmHelper = new LocalRealmHelper();
            String Path = mLocalRealmHelper.getRealm().getPath();
            LogUtils.i(TAG, "path is :" + Path);
            selectAllThingsToGreenDao(null, mLocalRealmHelper);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            initData();
        }
        // Order matters here: initEvent needs mThingAdapter from above, and startLocation needs
        // the client that initLocation creates.
        initEvent();
        initLocation();
        startLocation();
        initArcMenu(mArcMenu, ITEM_DRAWABLES);
        // Registered after the views and helpers exist, because onEventMainThread uses them;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        isFirstEnter();
        // checkVersion answers through replaceView, which opens the update dialog when an update
        // is reported.
        checkUpdatePresenter = new VersionPresenter(this);
        checkUpdatePresenter.checkVersion();
        // onLoginSuccess calls uploadPic on this presenter. It must exist before the asynchronous
        // login started above reports success.
        mUploadPresenter = new PicUploadPresenter(this, this);
    }

    private LoginContract mLoginPresenter;

    /**
     * Rebuilds the main screen for the shown day: background and menu hint, header date, entries,
     * cached weather and the week icon. It also resets the calendar selection to today and
     * re-initialises the refresh layout. Saves, panel confirms and several events all call it, so
     * every call redoes all of this from stored state.
     */
    public void initData() {

        mLoginPresenter = new LoginPresenter(this, this);
        nowYear = DateUtils.getYear();
        nowMonth = DateUtils.getNowMonth();
        nowDay = DateUtils.getNowDay();
        nowWeek = DateUtils.getWeek();
        // The stored index drives both the background and the arc menu hint image. The last index
        // loads the custom image through FileUtil.
        mMainBgPosition = SPUtils.getInt(this, "background");
        if (mMainBgPosition == BACKGROUND_RESOURCES.length - 1) {
            FileUtil.setBackground(mMainLayout, this);
        } else {
            mMainLayout.setBackgroundResource(BACKGROUND_RESOURCES[mMainBgPosition]);
        }
        mArcMenu.mHintView.setImageResource(ARCMENU_RESOURCES[mMainBgPosition]);
        // No day chosen yet, or week_iv cleared mainYear: fall back to today for all four parts.
        if (TextUtils.isEmpty(mainYear)) {
            mainYear = DateUtils.getYear();
            mainMonth = DateUtils.getNowMonth();
            mainDay = DateUtils.getNowDay();
            mainWeek = DateUtils.getWeek();
        }
        mMainDate = mainMonth + "-" + mainDay + " " + mainWeek;
        // Today's header uses DateUtils.getMonth() and the week text; a picked day shows
        // mMainDate.
        if (mIsNormal) {
            mDateTv.setText(DateUtils.getMonth() + " " + DateUtils.getWeek());
        } else {
            mDateTv.setText(mMainDate);
        }
        mDatas.clear();
        // Entries are keyed by a year string plus a month-day string. Today uses
        // DateUtils.getMonth() and a picked day uses mainMonth + "-" + mainDay, the same keys
        // addThing writes.
        if (mIsNormal) {
            mDatas = selectThingsToRealm(DateUtils.getYear(), DateUtils.getMonth());
            // The UserInfo table serves as a per-day weather cache. onWeatherLiveSearched stores
            // the year in backgroundPath, the month-day key in avatarPath and the weather text in
            // nickName, so nickName read here is the cached weather.
            List<UserInfo> userInfoList = mUserInfoModel.queryUserInfo(this, DateUtils.getYear(), DateUtils.getMonth());
            if (userInfoList != null && userInfoList.size() > 0) {
                UserInfo user = userInfoList.get(0);
                if (user == null || TextUtils.isEmpty(user.getNickName())) {
                    mMainWeather = "--°C --";
                } else {
                    mMainWeather = user.getNickName();
                }
            } else {
                mMainWeather = "--°C --";
            }
            mWeatherTv.setText(mMainWeather);
        } else {
            mDatas = selectThingsToRealm(mainYear, mainMonth + "-" + mainDay);
            List<UserInfo> userInfoList = mUserInfoModel.queryUserInfo(this, mainYear, mainMonth + "-" + mainDay);
            if (userInfoList != null && userInfoList.size() > 0) {
                UserInfo user = userInfoList.get(0);
                if (user == null || TextUtils.isEmpty(user.getNickName())) {
                    mMainWeather = "--°C --";
                } else {
                    mMainWeather = user.getNickName();
                }
            } else {
                mMainWeather = "--°C --";
            }

            mWeatherTv.setText(mMainWeather);
        }
        LogUtils.i(TAG, "mDatas size is :" + mDatas.size());
        // An empty day hides the list, its divider line and the refresh layout; a non-empty day
        // shows them and scrolls to the top.
        if (mDatas != null && mDatas.size() > 0) {
            mLineView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mDatas.size(); i += 1) {
                LogUtils.i(TAG, "thing is :" + mDatas.get(i).toString());
            }
            // setEntities is needed because mDatas now refers to the list returned by the query,
            // not the one the adapter held.
            mThingAdapter.setEntities(mDatas);
            mThingAdapter.notifyDataSetChanged();
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        }
        // The calendar dialog's date resets to today on every reload.
        yearDate = DateUtils.getYear();
        monthDate = DateUtils.getNowMonth();
        dayDate = DateUtils.getNowDay();
        if (mIsBack) {
            mWeekIv.setImageResource(R.drawable.icon_back);
        } else {
            mWeekIv.setImageResource(R.drawable.icon_week);
        }
        // Presenter used by the WeChat and QQ flows. A new instance is created on every reload.
        loginPresenter = new LoginPresenter(this, this);
        // The main list layout is re-initialised on each call with pull-to-refresh and load-more
        // both turned off.
        mRefreshLayout.init(new RefreshLoadMoreLayout.Config(this)
                .canRefresh(false)
                .canLoadMore(false)
                .autoLoadMore()
                .showLastRefreshTime(MainActivity.class, "yyyy-MM-dd")
                .multiTask());
        mRefreshLayout.startAutoRefresh();
    }


    /**
     * Signs in to the sync server with the username and password that overLogin saved in
     * preferences, and does nothing when either is empty. Success goes to onLoginSuccess; a
     * failure message goes to onLoginFailed.
     */
    private void loginRealm(boolean forceNew) {
        final String userName = SPUtils.getString(this, "realm_username");
        final String password = SPUtils.getString(this, "realm_password");
        String server = "https://203.0.113.10:9080/auth";
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            SyncUser.loginAsync(SyncCredentials.usernamePassword(userName, password, forceNew), server,
                    new SyncUser.Callback() {
                        @Override
                        public void onSuccess(SyncUser user) {
                            MainActivity.this.onLoginSuccess(user);
                        }

                        @Override
                        public void onError(ObjectServerError error) {
                            String errorMsg = null;
                            // For an unknown account or mismatched credentials it calls itself
                            // again with forceNew set, which is the create-user flag of
                            // SyncCredentials.usernamePassword. Any other error is only reported.
                            switch (error.getErrorCode()) {
                                case UNKNOWN_ACCOUNT:
                                    errorMsg = "Account does not exists.";
                                    loginRealm(true);
                                    break;
                                case INVALID_CREDENTIALS:
                                    errorMsg = "User name and password does not match";
                                    loginRealm(true);
                                    break;
                                default:
                                    errorMsg = error.toString();
                            }
                            // The message is only logged.
                            onLoginFailed(errorMsg);
                        }
                    });
        }
    }


    /**
     * Switches storage to the synced Realm. It puts the user into a file-backed user store set on
     * SyncManager and builds mRealmHelper for the default path. It then copies every local entry
     * across, uploading each image and rewriting the object names, deletes those rows locally and
     * closes the local Realm. Finally it marks the Realm available and reloads the screen.
     */
    public void onLoginSuccess(SyncUser mSyncUser) {
        if (mSyncUser != null) {
            RealmFileUserStore store = new RealmFileUserStore();
            store.put(mSyncUser);
            SyncManager.setUserStore(store);

            String path = "realm://203.0.113.10:9080/~/default";
            SyncConfiguration config = new SyncConfiguration.Builder(mSyncUser, path).modules(new MyLibraryModule()).build();
            config.getUser();
            mRealmHelper = new RealmHelper(config);
            LogUtils.i(TAG, "有网: path : " + mRealmHelper.getRealm().getPath());
            if (mLocalRealmHelper != null) {
                // The local Realm may already be closed, for example after an earlier migration,
                // so it is reopened before querying.
                boolean isClose = mLocalRealmHelper.getRealm().isClosed();
                if (isClose) {
                    mLocalRealmHelper = new LocalRealmHelper();
                }
                //本地数据库更新到服务器数据库
                ArrayList<BackupThingEntity> list = (ArrayList<BackupThingEntity>) mLocalRealmHelper.queryDBByDate(null, null);
                String username = SPUtils.getString(this, "realm_username");
                for (BackupThingEntity thing : list) {
                    // images is a comma-separated list of local paths. Each file is uploaded under
                    // its base name, and objectName becomes "image/<username>/<name>," for each
                    // file. For example "/s/p1.jpg,/s/p2.jpg" with user 7 gives
                    // "image/7/p1,image/7/p2,".
                    if (!TextUtils.isEmpty(thing.getImages())) {
                        String[] pathStrings = thing.getImages().split(",");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < pathStrings.length; i += 1) {
                            String[] tmpValue = pathStrings[i].split("/");
                            String tmpValue1 = tmpValue[tmpValue.length - 1];
                            LogUtils.i(TAG, "tmpValue1 is :" + tmpValue1);
                            // Takes the text before the first dot, so "p1.v2.jpg" yields "p1".
                            String fileName = tmpValue1.split("\\.")[0];
                            mUploadPresenter.uploadPic(pathStrings[i], fileName, false);
                            sb.append("image" + "/" + username + "/" + fileName + ",");
                            LogUtils.i(TAG, "添加时,fileName is :" + fileName);
                        }
                        thing.setObjectName(sb.toString());
                    }
                    mRealmHelper.addThing(thing);
                }
                // Local rows are deleted only after every row has been added to the synced Realm.
                for (BackupThingEntity thing : list) {
                    mLocalRealmHelper.deleteThing(thing.getId());
                }
                mLocalRealmHelper.close();
            }
        }

        // The flag and the reload run even when the user passed in is null.
        mRealmValiable = true;
        initData();
        LogUtils.i(TAG, "Realm 登录成功");
    }

    //将 greendao 中的数据迁移到 Realm
    private void selectAllThingsToGreenDao(RealmHelper realmHelper, LocalRealmHelper localRealmHelper) {
        // Empty year and month strings ask the older store for all rows.
        ArrayList<Thing> lists = (ArrayList<Thing>) mThingModel.queryThings(this, "", "");
        // Each row is copied field by field into a new BackupThingEntity with a fresh UUID, so the
        // new id never matches the old row.
        for (int i = 0; i < lists.size(); i += 1) {
            Thing thing = lists.get(i);
            BackupThingEntity backupThingEntity = new BackupThingEntity();
            backupThingEntity.setId(BitmapUtils.getUUID());
            backupThingEntity.setCustomThing(thing.getCustomThing());
            backupThingEntity.setText(thing.getText());
            backupThingEntity.setYearDate(thing.getYearDate());
            backupThingEntity.setMonthDate(thing.getMonthDate());
            backupThingEntity.setHourDate(thing.getHourDate());
            backupThingEntity.setThingType(thing.getThingType());
            backupThingEntity.setMoodType(thing.getMoodType());
            backupThingEntity.setImages(thing.getImages());
            backupThingEntity.setLocation(thing.getLocation());
            backupThingEntity.setSleepFlag(thing.getSleepFlag());
            // Stored values above 13 are drawable resource ids from older data. They are mapped
            // through imageMap to 0 to 13, and left unset when they are not in the map;
            // R.drawable.icon_party, for example, becomes 10. Values of 13 or less are already
            // indexes and are copied as they are.
            if (thing.getThingDrawableResource() != null) {
                if (thing.getThingDrawableResource() > 13) {
                    Integer resource = imageMap.get(thing.getThingDrawableResource());
                    if (resource != null) {
                        backupThingEntity.setThingDrawableResource(resource);
                    }
                } else {
                    backupThingEntity.setThingDrawableResource(thing.getThingDrawableResource());
                }
            }

            // The target store follows the sign-in state. If the chosen helper is null, this row
            // is not written.
            if (LoginUtils.isAppHasSignIn(this)) {
                if (mRealmHelper != null) {
                    mRealmHelper.addThing(backupThingEntity);
                }
            } else {
                if (mLocalRealmHelper != null) {
                    mLocalRealmHelper.addThing(backupThingEntity);
                }

            }

        }
        // Rows are removed from the older store only after the copy loop has finished.
        for (int i = 0; i < lists.size(); i += 1) {
            mThingModel.deleteThing(this, lists.get(i));
        }

    }

    public void onLoginFailed(String errorMsg) {
        LogUtils.i(TAG, errorMsg);
    }


    /**
     * Single EventBus entry point, dispatching on the message text and type. It uses the default
     * thread mode, so it runs on whichever thread posted. The first two checks are separate ifs,
     * so they can fire together with one branch of the else-if chain that follows.
     */
    @Subscribe
    public void onEventMainThread(EventMessage message) {
        // "review_select" reloads the day currently shown.
        if (message != null && TextUtils.equals("review_select", message.getMessage())) {
            initData();
        }
        // "login_from_setting" starts the sync login, closes the drawer and locks it.
        if (message != null && TextUtils.equals("login_from_setting", message.getMessage())) {
            loginRealm(false);
            mDrawerLayout.closeDrawer(Gravity.END);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // From here on getType() is dereferenced, so every message that reaches this point needs a
        // non-null type.
        if (message != null && message.getType().equals("CUSTOM_THING")) {
            //添加自定义事件
            BackupThingEntity thing = addThing();
            thing.setThingType(2);
            thing.setText(message.getMessage());
            saveThingToRealm(thing);
            initData();
            viewFlag = 0;
            showLayout(mMainLayout);
            hideLayout(mThingLayout);
        } else if (message != null && message.getType().equals("UPDATE_BACKGROUND")) {  //更新背景
            if (message.getBitmap() != null) {

            }
        } else if (message != null && message.getType().equals("THING_CHANGE")) {
            //更新页面
            mDatas.clear();
            mDatas = selectThingsToRealm(DateUtils.getYear(), DateUtils.getMonth());
            mThingAdapter.setEntities(mDatas);
            mThingAdapter.notifyDataSetChanged();
            if (mThingAdapter.getEntities() == null || mThingAdapter.getEntities().size() <= 0) {
                mRecyclerView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }

        } else if (message != null && message.getType().equals("LOCATION_SELECTED")) {
            mSelectIv.setVisibility(View.GONE);
            location = message.getMessage();
            mCustomLocationEt.setText(location);
            mCustomLocationEt.setSelection(location.length());
        } else if (message != null && message.getType().equals("NORMAL_THING")) {
            //添加常规事件
            String text = message.getMessage();
            int resource = message.getThingResource();
            BackupThingEntity thing = addThing();
            thing.setThingType(2);
            thing.setText(text);
            thing.setThingDrawableResource(resource);
            thing.setCustomThing("customThing");
            saveThingToRealm(thing);
            initData();
            viewFlag = 0;
            showLayout(mMainLayout);
            hideLayout(mThingLayout);
        } else if (message != null && message.getType().equals("LAST_DATA")) {
            mIsNormal = false;
            String dateWeek = DateUtils.setDateToWeek(Integer.valueOf(message.getYear()),
                    Integer.valueOf(message.getMonth()), Integer.valueOf(message.getDay()));
            LogUtils.i(TAG, "week is :" + dateWeek);
            mMainDate = message.getMonth() + "-" + message.getDay() + " " + dateWeek;
            mainWeek = dateWeek;
            mainYear = message.getYear();
            mainMonth = message.getMonth();
            mainDay = message.getDay();
            LogUtils.i(TAG, "mMainDate is :" + mMainDate);
            mDateTv.setText(mMainDate);
            mDatas.clear();
            mDatas = selectThingsToRealm(message.getYear(), message.getMonth() + "-" + message.getDay());
            if (mDatas != null && mDatas.size() > 0) {
                mThingAdapter.setEntities(mDatas);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRecyclerView.smoothScrollToPosition(0);
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            }

            // The back arrow shows unless the chosen day equals today as captured by initData.
            if (TextUtils.equals(mainYear, nowYear) && TextUtils.equals(mainMonth, nowMonth) && TextUtils.equals
                    (mainDay, nowDay)) {
                mWeekIv.setImageResource(R.drawable.icon_week);
                mIsBack = false;
            } else {
                mWeekIv.setImageResource(R.drawable.icon_back);
                mIsBack = true;
            }
            List<UserInfo> userInfoList = mUserInfoModel.queryUserInfo(this, message.getYear(), message.getMonth() + "-" + message
                    .getDay());
            if (userInfoList != null && userInfoList.size() > 0) {
                UserInfo user = userInfoList.get(0);
                if (user == null || TextUtils.isEmpty(user.getNickName())) {
                    mMainWeather = "--°C --";
                } else {
                    mMainWeather = user.getNickName();
                }
            } else {
                mMainWeather = "--°C --";
            }

            mWeatherTv.setText(mMainWeather);
        } else if (message != null && message.getType().equals("CHANGE_BACKGROUND")) {
            //更换背景
            viewFlag = 1;
            mMainBgPosition = message.getBgPosition();
            mArcMenu.mHintView.setImageResource(ARCMENU_RESOURCES[message.getBgPosition()]);
            SPUtils.putInt(this, "background", message.getBgPosition());
            if (message.getBgPosition() == BACKGROUND_RESOURCES.length - 1) {
                FileUtil.setBackground(mMainLayout, this);
            } else {
                LogUtils.i(TAG, "下标:" + message.getBgPosition());
                mMainLayout.setBackgroundResource(BACKGROUND_RESOURCES[message.getBgPosition()]);
            }
        } else if (message != null && TextUtils.equals(message.getMessage(), "login_out")) {
            mLoginPresenter.logout();
        } else if (message != null && TextUtils.equals("1", message.getType()) && TextUtils.equals(message.getMessage
                (), "login")) {
            mDrawerLayout.openDrawer(Gravity.END);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else if (message != null && TextUtils.equals(message.getMessage(), "pic_upload_success") && TextUtils.equals
                ("upload", message.getType())) {
            LogUtils.e(TAG, "线程  thread id is :" + Thread.currentThread().getId());
            saveThingToRealm(mPicThing);
            initData();
        } else if (message != null && TextUtils.equals(message.getMessage(), "pic_upload_fail") && TextUtils.equals
                ("upload", message.getType())) {

        } else if (message != null && TextUtils.equals(message.getMessage(), "login_out_success")) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }


    /**
     * Releases what onCreate and the login flow registered: EventBus, the network receiver, both
     * location clients, the synced Realm and the WeChat RxBus subscription. The static local
     * helper is not closed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(myReceiver);
        destroyAruLocation();
        destroyLocation();
        if (mRealmHelper != null) {
            mRealmHelper.close();
        }
        if (loginSub != null) {
            loginSub.unsubscribe();
        }
    }


    /**
     * Adds one ImageView per drawable. A click hides the shadow, logs an analytics event, fills
     * the matching panel, sets viewFlag so onKeyUp knows which panel to close, and cross-fades
     * from the main layout. Positions map to flags as follows: 0 mood 2, 1 location 5, 2 activity
     * 4, 3 sleep 3, 4 picture 6.
     */
    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(itemDrawables[i]);

            // Final copy of the loop index, captured by the anonymous listener so each item keeps
            // its own position.
            final int position = i;
            menu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShadowImage.setVisibility(View.GONE);
                    switch (position) {
                        case 0:
                            AnalyticsAgent.onEvent(MainActivity.this, "main_click_mood");
                            setMoodData();
                            viewFlag = 2;
                            showLayout(mMoodLayout);
                            hideLayout(mMainLayout);
                            break;
                        case 1:
                            AnalyticsAgent.onEvent(MainActivity.this, "main_click_location");
                            setLocationData();
                            viewFlag = 5;
                            showLayout(mLocationLayout);
                            hideLayout(mMainLayout);
                            break;
                        case 2:
                            AnalyticsAgent.onEvent(MainActivity.this, "main_click_thing");
                            setThingData();
                            viewFlag = 4;
                            showLayout(mThingLayout);
                            hideLayout(mMainLayout);
                            break;
                        case 3:
                            AnalyticsAgent.onEvent(MainActivity.this, "main_click_sleep");
                            setSleepData();
                            viewFlag = 3;
                            showLayout(mSleepLayout);
                            hideLayout(mMainLayout);
                            break;
                        case 4:
                            AnalyticsAgent.onEvent(MainActivity.this, "main_click_picture");
                            setPictureData();
                            viewFlag = 6;
                            showLayout(mPicLayout);
                            hideLayout(mMainLayout);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 心情dialog
     */
    protected void showMoodDialog() {
        mMoodDialog = new Dialog(this, R.style.customDialogStyle);
        View inflate = LinearLayout.inflate(this, R.layout.dialog_mood, null);
        RelativeLayout closeRl = (RelativeLayout) inflate.findViewById(R.id.close_rl);
        final EditText moodEt = (EditText) inflate.findViewById(R.id.mood_et);
        Utils.matcher(moodEt, 30);
        RecyclerView ryList = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        ryList.setLayoutManager(new GridLayoutManager(this, 4));
        ArrayList<MoodEntity> datas = new ArrayList<>();

        // Four moods with type codes "1" to "4". The code is stored on the entry and chooses the
        // analytics event.
        datas.add(new MoodEntity(R.drawable.icon_very_happy_select, R.drawable.icon_very_happy_select, "非常开心", "1"));
        datas.add(new MoodEntity(R.drawable.icon_happy_select, R.drawable.icon_happy_select, "开心", "2"));
        datas.add(new MoodEntity(R.drawable.icon_normal_select, R.drawable.icon_normal_select, "一般", "3"));
        datas.add(new MoodEntity(R.drawable.icon_unhappy_select, R.drawable.icon_unhappy_select, "不开心", "4"));
        mMoodAdapter = new MoodAdapter(this, datas);
        ryList.setAdapter(mMoodAdapter);
        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoodDialog.isShowing()) {
                    mMoodDialog.dismiss();
                }
            }
        });
        CardView cardview = (CardView) inflate.findViewById(R.id.publish_cardview);
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected mood is used. With none selected, a toast asks for one
                // and the dialog stays open.
                boolean flag = false;
                BackupThingEntity thing = addThing();
                thing.setThingType(0);
                if (!TextUtils.isEmpty(moodEt.getText().toString())) {
                    thing.setText(moodEt.getText().toString());
                }
                ArrayList<MoodEntity> moods = (ArrayList<MoodEntity>) mMoodAdapter.getMoods();
                MoodEntity selectEntity = null;
                for (int i = 0; i < moods.size(); i += 1) {
                    if (moods.get(i).isSelect()) {
                        thing.setMoodType(moods.get(i).getMoodType());
                        flag = true;
                        selectEntity = moods.get(i);
                        break;
                    }
                }
                if (flag) {
                    if (TextUtils.equals(selectEntity.getMoodType(), "1")) {
                        AnalyticsAgent.onEvent(MainActivity.this, "select_very_happy");
                    } else if (TextUtils.equals(selectEntity.getMoodType(), "2")) {
                        AnalyticsAgent.onEvent(MainActivity.this, "select_happy");
                    } else if (TextUtils.equals(selectEntity.getMoodType(), "3")) {
                        AnalyticsAgent.onEvent(MainActivity.this, "select_normal");
                    } else {
                        AnalyticsAgent.onEvent(MainActivity.this, "select_unhappy");
                    }
                    saveThingToRealm(thing);
                    if (mMoodDialog.isShowing()) {
                        mMoodDialog.dismiss();
                    }
                } else {
                    Toaster.toast(getResources().getString(R.string.mood_select));
                }

            }
        });
        mMoodDialog.setContentView(inflate);
        mMoodDialog.setCanceledOnTouchOutside(true);
        mMoodDialog.show();
    }


    /**
     * Prepares the mood panel with the main background, an empty text box, the shown day's date
     * and weather, and a new adapter so no mood stays selected from the last visit.
     */
    protected void setMoodData() {
        if (mMainBgPosition == BACKGROUND_RESOURCES.length - 1) {
            FileUtil.setBackground(mMoodLayout, this);
        } else {
            mMoodLayout.setBackgroundResource(BACKGROUND_RESOURCES[mMainBgPosition]);
        }
        mMoodEt.setText("");
        mMoodDateTv.setText(mMainDate);
        mMoodWeatherTv.setText(mMainWeather);
        mMoodRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        ArrayList<MoodEntity> datas = new ArrayList<>();

        datas.add(new MoodEntity(R.drawable.icon_very_happy_select, R.drawable.icon_very_happy_select, "非常开心", "1"));
        datas.add(new MoodEntity(R.drawable.icon_happy_select, R.drawable.icon_happy_select, "开心", "2"));
        datas.add(new MoodEntity(R.drawable.icon_normal_select, R.drawable.icon_normal_select, "一般", "3"));
        datas.add(new MoodEntity(R.drawable.icon_unhappy_select, R.drawable.icon_unhappy_select, "不开心", "4"));
        mMoodAdapter = new MoodAdapter(this, datas);
        mMoodRecyclerview.setAdapter(mMoodAdapter);
    }

    /**
     * Sleep panel: sets only the background and labels. The morning_iv and night_iv clicks in
     * onClick create the entries.
     */
    private void setSleepData() {
        if (mMainBgPosition == BACKGROUND_RESOURCES.length - 1) {
            FileUtil.setBackground(mSleepLayout, this);
        } else {
            mSleepLayout.setBackgroundResource(BACKGROUND_RESOURCES[mMainBgPosition]);
        }
        mSleepDateTv.setText(mMainDate);
        mSleepWeatherTv.setText(mMainWeather);
    }


    /**
     * Rebuilds the fourteen preset activities (indexes 0 to 13, matching the thingType arrays) in
     * a three-column grid with a new adapter. The divider is added only when none exists, because
     * each addItemDecoration call would stack another one.
     */
    private void setThingData() {
        if (mMainBgPosition == BACKGROUND_RESOURCES.length - 1) {
            FileUtil.setBackground(mThingLayout, this);
        } else {
            mThingLayout.setBackgroundResource(BACKGROUND_RESOURCES[mMainBgPosition]);
        }
        mThingDateTv.setText(mMainDate);
        mThingWeatherTv.setText(mMainWeather);
        mAddThingDatas.clear();
        mAddThingDatas.add(new ThingEntity(0));
        mAddThingDatas.add(new ThingEntity(1));
        mAddThingDatas.add(new ThingEntity(2));
        mAddThingDatas.add(new ThingEntity(3));
        mAddThingDatas.add(new ThingEntity(4));
        mAddThingDatas.add(new ThingEntity(5));
        mAddThingDatas.add(new ThingEntity(6));
        mAddThingDatas.add(new ThingEntity(7));
        mAddThingDatas.add(new ThingEntity(8));
        mAddThingDatas.add(new ThingEntity(9));
        mAddThingDatas.add(new ThingEntity(10));
        mAddThingDatas.add(new ThingEntity(11));
        mAddThingDatas.add(new ThingEntity(12));
        mAddThingDatas.add(new ThingEntity(13));
        mThingRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mAddThingAdapter = new AddThingAdapter(this, mAddThingDatas, true);
        mThingRecyclerview.setAdapter(mAddThingAdapter);
        if (mThingRecyclerview.getItemDecorationCount() == 0) {
            mThingRecyclerview.addItemDecoration(new DividerGridItemDecoration(this));
        }

    }

    private ArrayList<ThingEntity> mAddThingDatas = new ArrayList<>();

    /**
     * Prepares the location panel. It clears the box, turns load-more on for paging through
     * places, resets page to 1 and starts a new high-accuracy fix; the first successful fix runs
     * search().
     */
    private void setLocationData() {
        if (mMainBgPosition == BACKGROUND_RESOURCES.length - 1) {
            FileUtil.setBackground(mLocationLayout, this);
        } else {
            mLocationLayout.setBackgroundResource(BACKGROUND_RESOURCES[mMainBgPosition]);
        }
        mLocationDateTv.setText(mMainDate);
        mLocationWeatherTv.setText(mMainWeather);
        mCustomLocationEt.setText("");
        mRefreshLoadMoreLayout.init(new RefreshLoadMoreLayout.Config(this)
                .canRefresh(false)
                .canLoadMore(true)
                .autoLoadMore()
                .showLastRefreshTime(MainActivity.class, "yyyy-MM-dd")
                .multiTask());
        mRefreshLoadMoreLayout.startAutoRefresh();
        page = 1;
        initAruLocation();
        // The watcher saves the latest text in temp. When non-blank text differs from the chosen
        // location, it hides the city tick and clears every list selection, so a typed name
        // replaces a picked one.
        mCustomLocationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.toString().trim().length() > 0) {
                    isEmpty = true;
                    if (mSelectIv != null && mSelectIv.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.equals(temp.toString().trim(), location)) {
                            mSelectIv.setVisibility(View.GONE);

                        }
                    }
                    if (mLocationAdapter != null) {
                        if (!TextUtils.equals(temp.toString().trim(), location)) {
                            List<LocationEntity> locations = mLocationAdapter.getLocations();
                            for (LocationEntity entity : locations) {
                                entity.setSelected(false);
                            }
                            mLocationAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
    }

    /**
     * Latest text from onTextChanged, read by afterTextChanged.
     */
    private CharSequence temp;
    /**
     * Read by location_confirm_iv: while true, an empty box blocks saving with a toast.
     */
    private boolean isEmpty = true;

    /**
     * Main-list refresh callback. It re-queries by mainYear and mainMonth + "-" + mainDay, then
     * stops the spinner.
     */
    @Override
    public void onRefresh() {
        mDatas.clear();
        mDatas = selectThingsToRealm(mainYear, mainMonth + "-" + mainDay);
        mThingAdapter.setEntities(mDatas);
        mRefreshLayout.stopRefresh();
    }

    /**
     * Both refresh layouts use this activity as their callback. Load-more advances the place
     * search page and requests it.
     */
    @Override
    public void onLoadMore() {
        page++;
        search();
    }

    private View mHeaderView;
    private LocationAdapter mLocationAdapter;

    /**
     * Result of search(); only rcode 1000 counts as success. On page 1 it inflates a header row
     * showing the city of the first place and creates a new adapter; later pages are appended and
     * the load-more spinner is stopped. Clicking the header picks the city as the location and
     * clears list selections.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        if (rcode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (page == 1) {
                    // The header and its views are created only on page 1; later pages reuse them.
                    mHeaderView = LayoutInflater.from(this).inflate(R.layout.adapter_header_location, null);
                    mCityName = (TextView) mHeaderView.findViewById(R.id.item_name);
                    mSelectIv = (ImageView) mHeaderView.findViewById(R.id.select_iv);
                }
                if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                    // location defaults to the first place's city, so confirming without typing
                    // still has a value.
                    mCityName.setText(poiResult.getPois().get(0).getCityName());
                    location = mCityName.getText().toString();
                }
                ArrayList<LocationEntity> locationEntities = new ArrayList<>();
                for (PoiItem item : poiResult.getPois()) {
                    locationEntities.add(new LocationEntity(item, false));
                }

                if (page == 1) {
                    mLocationAdapter = new LocationAdapter(this, locationEntities, mHeaderView);
                    mLocationRecycleView.setLayoutManager(new LinearLayoutManager(this));
                    mLocationRecycleView.setAdapter(mLocationAdapter);
                } else {
                    mLocationAdapter.addLocations(locationEntities);
                    mRefreshLoadMoreLayout.stopLoadMore();
                }
                mHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectIv.setVisibility(View.VISIBLE);
                        location = mCityName.getText().toString();
                        mCustomLocationEt.setText(location);
                        mCustomLocationEt.setSelection(location.length());
                        List<LocationEntity> locations = mLocationAdapter.getLocations();
                        for (LocationEntity entity : locations) {
                            entity.setSelected(false);
                        }
                        mLocationAdapter.notifyDataSetChanged();
                    }
                });

            }
        } else {
            Toaster.toast("查询失败");
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    private PoiSearch.Query query;

    /**
     * Requests one page of 10 places with empty keyword, type and city, limited to a 6000 m radius
     * (1000 * 6) around the last fix. The result arrives in onPoiSearched.
     */
    private void search() {
        //第一个参数表示所要搜索的poi关键字，
        //第二个参数表示poi搜索类型，
        //第三个参数表示poi搜索区域
        query = new PoiSearch.Query("", "", "");

        //设置每页最多返回多少条poiitem
        query.setPageSize(10);
        //设置查询页码
        query.setPageNum(page);
        LogUtils.i("page", "page === " + page);
        PoiSearch poiSearch = new PoiSearch(this, query);

        // Both coordinates start at 0. Until a fix sets them to non-zero values, nothing is
        // searched and the list stays as it was.
        if (Latitude != 0 && Longitude != 0) {
            //设置搜索区域为以当前位置为圆心，其周围6000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Latitude, Longitude), 1000 * 6));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } else {
            LogUtils.i("LocationActivity", "Latitude === " + Latitude);
            LogUtils.i("LocationActivity", "Longitude === " + Longitude);
        }
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;

    //初始化定位
    private void initAruLocation() {
        destroyAruLocation();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);


        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位参数
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private double Latitude;
    private double Longitude;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtils.i("LocationActivity", "amapLocation === " + aMapLocation.toString());
                    Latitude = aMapLocation.getLatitude();//获取纬度
                    Longitude = aMapLocation.getLongitude();//获取经度

                    mLocationClient.stopLocation();
                    search();
                } else {
                    LogUtils.i("LocationActivity", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    //销毁定位
    private void destroyAruLocation() {
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * Paths returned by the image selector. They are passed back to it as preselected and to the
     * viewer in showBigImage.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Paths collected when the photo panel is confirmed; setPictureData clears them.
     */
    private ArrayList<String> mNewImagePaths = new ArrayList<>();
    private String location = "";
    private static final int PIC_REQUEST_IMAGE = 0x115;
    private ArrayList<PhotoEntity> mPicDatas = new ArrayList<>();

    /**
     * Resets the photo panel and computes the thumbnail size from the screen width, subtracting 12
     * dp twice and 16 dp twice, then dividing into four columns. For example, a width of 1080 px
     * at density 3 gives (1080 - 72 - 48 - 48) / 4 = 228 px.
     */
    private void setPictureData() {
        mPicContentEt.setText("");
        if (mMainBgPosition == BACKGROUND_RESOURCES.length - 1) {
            FileUtil.setBackground(mPicLayout, this);
        } else {
            mPicLayout.setBackgroundResource(BACKGROUND_RESOURCES[mMainBgPosition]);
        }
        mPicDateTv.setText(mMainDate);
        mPicWeatherTv.setText(mMainWeather);
        mPicDatas.clear();
        mImagePaths.clear();
        mNewImagePaths.clear();
        mAddImageAdapter = new PhotoGridAdapter(this, mPicDatas);
        mPicGridview.setAdapter(mAddImageAdapter);
        float density = AhaApplication.getInstance().density;
        screenWidth = AhaApplication.getInstance().screenWidth;
        picWidth = (screenWidth - (int) (12 * 2 * density) - (int) (density * 16) - (int) (density * 16)) / 4;
        // Tapping a photo opens the full-size viewer; tapping the last cell opens the multi-image
        // selector.
        mAddImageAdapter.setOnClickListener(new PhotoGridAdapter.OnPhotoClickListener() {
            public void onClick(int position, PhotoEntity photoEntity) {
            }

            @Override
            public void onShowBigViewClick(int position) {
                showBigImage(position);
            }

            @Override
            public void onLastClick(int count) {
                showPhotoDialog();
            }
        });
    }

    private int screenWidth;

    private int picWidth;

    /**
     * Opens the viewer on the current paths. It answers with PictureBrowsingActivity.RESULT_CODE
     * and a "listPath" extra, which onActivityResult handles.
     */
    private void showBigImage(int pos) {
        Intent intent = new Intent(this, PictureBrowsingActivity.class);
        intent.putStringArrayListExtra("listFilePath", mImagePaths);
        intent.putExtra("pos", pos);
        intent.putExtra("isShow", true);
        startActivityForResult(intent, PIC_REQUEST_CODE);
    }

    /**
     * Allows up to 9 images plus the camera, with mImagePaths preselected; the result arrives
     * under PIC_REQUEST_IMAGE.
     */
    private void showPhotoDialog() {
        MultiImageSelector.create().showCamera(true).count(9).multi().origin(mImagePaths).start(this, PIC_REQUEST_IMAGE);
    }


    /**
     * Sets the grid height from the photo count: fewer than 5 gives one row (screenWidth / 4), 9
     * or more gives three rows, and anything else gives two (screenWidth / 2). With a width of
     * 1080 px that is 270, 810 or 540 px.
     */
    private void setLayout() {
        ViewGroup.LayoutParams params = mPicGridview.getLayoutParams();
        //根据图片数量设置grid的高度
        LogUtils.i(TAG, "count is :" + mAddImageAdapter.getCount());
        if (mAddImageAdapter.getCount() < 5) {
            params.height = screenWidth / 4;
        } else if (mAddImageAdapter.getCount() >= 9) {
            params.height = screenWidth / 4 * 3;
        } else {
            params.height = screenWidth / 2;
        }

        mPicGridview.setLayoutParams(params);
    }

    /**
     * Creates an unsaved entry with a fresh UUID, the shown day's date key (today's
     * DateUtils.getMonth(), or mainMonth + "-" + mainDay for a picked day) and the current 24-hour
     * time. Callers set the type and content, then save it.
     */
    private BackupThingEntity addThing() {
        BackupThingEntity thing = new BackupThingEntity();
        thing.setId(BitmapUtils.getUUID());
        if (mIsNormal) {
            thing.setYearDate(DateUtils.getYear());
            thing.setMonthDate(DateUtils.getMonth());
        } else {
            thing.setYearDate(mainYear);
            thing.setMonthDate(mainMonth + "-" + mainDay);
        }
        thing.setHourDate(DateUtils.get24Hour());
        return thing;
    }


    /**
     * Writes to the store that matches the sign-in state, then reloads mDatas by today's key even
     * when a past day is shown. The panel confirm handlers call initData afterwards, which
     * re-queries the shown day.
     */
    private void saveThingToRealm(BackupThingEntity thing) {
        if (LoginUtils.isAppHasSignIn(this)) {
            //已经登录
            if (mRealmHelper != null) {
                mRealmHelper.addThing(thing);
            }
        } else {
            if (mLocalRealmHelper != null) {
                mLocalRealmHelper.addThing(thing);
            }

        }
        //更新页面
        mDatas.clear();
        mDatas = selectThingsToRealm(DateUtils.getYear(), DateUtils.getMonth());
        mThingAdapter.setEntities(mDatas);
        // Shown unconditionally because an entry has just been added.
        mRecyclerView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the entries for a year string and a month-day key from the store that matches the
     * sign-in state; the parameters shadow the main date fields. The result goes into the list
     * field, so a null or closed helper returns the previous result. The first empty signed-in
     * result starts TestActivity once, guarded by the "select_realm" preference.
     */
    private ArrayList<BackupThingEntity> selectThingsToRealm(String mainYear, String mainMonth) {
        if (LoginUtils.isAppHasSignIn(this)) {
            if (mRealmHelper != null && !mRealmHelper.getRealm().isClosed()) {
                list = (ArrayList<BackupThingEntity>) mRealmHelper.queryDBByDate(mainYear, mainMonth);
                if (list == null || list.size() == 0) {
                    if (!SPUtils.getBoolean(this, "select_realm")) {
                        startActivity(new Intent(this, TestActivity.class));
                        SPUtils.putBoolean(this, "select_realm", true);
                    }
                }
            }
        } else {
            if (mLocalRealmHelper != null && !mLocalRealmHelper.getRealm().isClosed()) {
                list = (ArrayList<BackupThingEntity>) mLocalRealmHelper.queryDBByDate(mainYear, mainMonth);
            }
        }
        return list;
    }

    /**
     * Removes the entry from the adapter's list before deleting it from the store, then toggles
     * visibility. thing must be in that list: indexOf returns -1 otherwise, and remove(-1) throws.
     */
    private void deleteThingToRealm(BackupThingEntity thing) {
        AnalyticsAgent.onEvent(this, "main_delete_thing");
        int position = mThingAdapter.getEntities().indexOf(thing);
        mThingAdapter.getEntities().remove(position);
        Log.i(TAG, "detail position :" + position);
        mThingAdapter.notifyItemRemoved(position);
        mThingAdapter.notifyDataSetChanged();
        if (LoginUtils.isAppHasSignIn(this)) {
            //已经登录
            if (mRealmHelper != null) {
                mRealmHelper.deleteThing(thing.getId());
            }
        } else {
            if (mLocalRealmHelper != null) {
                mLocalRealmHelper.deleteThing(thing.getId());
            }
        }
        if (mThingAdapter.getEntities() == null || mThingAdapter.getEntities().size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the new minute string and hour to the chosen store's updateThing. The caller
     * re-queries and refreshes the list.
     */
    private void updateThingToRealm(BackupThingEntity thingItem, String min, int hour) {
        if (LoginUtils.isAppHasSignIn(this)) {
            //已经登录
            if (mRealmHelper != null) {
                mRealmHelper.updateThing(thingItem, min, hour);
            }
        } else {
            if (mLocalRealmHelper != null) {
                mLocalRealmHelper.updateThing(thingItem, min, hour);
            }
        }
    }


    private static final int PIC_REQUEST_CODE = 278;
    /**
     * Photo entry last built by pic_confirm_iv. It is saved again when the "pic_upload_success"
     * event arrives.
     */
    private BackupThingEntity mPicThing;

    private void compressWithLs(String imagePath) {
        new Luban(imagePath)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(MainActivity.this, "I'm start", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("path", file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * Handles three kinds of result. A QQ login result is forwarded to the Tencent SDK with a new
     * LoginListener. A selector result copies and compresses each image asynchronously. A viewer
     * result rebuilds the photos synchronously from the returned list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ 登录回调
        if (requestCode == 11101) {
            // The listener's onComplete continues the login through loginPresenter.loginWithQQ.
            Tencent.onActivityResultData(requestCode, resultCode, data, new LoginListener());
        }
        if (requestCode == PIC_REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            // The selector returns the full selection, so images that were deselected drop out of
            // mImagePaths.
            mImagePaths = (ArrayList<String>) paths;

            LogUtils.i("AddImageActivity", "path size is :" + paths.size());

            if (paths != null && paths.size() > 0) {
                // Photos are cleared and re-added one by one as each compression succeeds. A
                // failed compression adds nothing.
                mAddImageAdapter.clearPhotos();
                for (int i = 0; i < paths.size(); i += 1) {
                    // Copies the original to the path BitmapUtils picks, and Luban compresses that
                    // copy.
                    String path = BitmapUtils.getImageSavePath(this, paths.get(i));
                    BitmapUtils.readFile(paths.get(i), path);
                    File oldfile = new File(path);
                    String oldSize = (oldfile.length() / 1024) + "k";
                    LogUtils.i(TAG, "oldSize is :" + oldSize);
                    new Luban(path)
                            .load(oldfile)
                            .putGear(Luban.THIRD_GEAR)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    LogUtils.i(TAG, "I'm start");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    String newPath = file.getAbsolutePath();
                                    File newfile = new File(newPath);
                                    String newSize = (newfile.length() / 1024) + "k";
                                    String[] tmpValue = newPath.split("/");
                                    String tmpValue1 = tmpValue[tmpValue.length - 1];
                                    LogUtils.i(TAG, "tmpValue1 is :" + tmpValue1);
                                    // Base name before the first dot; it is stored on the photo
                                    // and later used as the upload object name.
                                    String fileName = tmpValue1.split("\\.")[0];
                                    LogUtils.i(TAG, "原来 fileName is :" + fileName);
                                    LogUtils.i(TAG, "newSize is :" + newSize);
                                    LogUtils.i("压缩path", file.getAbsolutePath() + ";;;fileName : " + fileName);
                                    // Square thumbnail picWidth pixels on each side, matching the
                                    // grid cell computed in setPictureData.
                                    Bitmap bitmap = BitmapUtils.scaleBitmap(newPath, picWidth, picWidth);
                                    LogUtils.i(TAG, "bitmap 的值是:" + bitmap);
                                    mAddImageAdapter.addPhoto(new PhotoEntity(newPath, bitmap, fileName));
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                }

                //重新设置grid的数据，根据添加图片的数量
                setLayout();
            }
        }
        // Viewer result: each remaining path is copied and scaled at once, without compression,
        // and the grid height is recomputed.
        if (requestCode == PIC_REQUEST_CODE && resultCode == PictureBrowsingActivity.RESULT_CODE) {
            List<String> path = data.getStringArrayListExtra("listPath");
            mImagePaths = (ArrayList<String>) path;
            if (path != null) {
                mAddImageAdapter.clearPhotos();
                for (int i = 0; i < path.size(); i += 1) {
                    String path1 = path.get(i);
                    String imageSavePath = BitmapUtils.getImageSavePath(this, path1);
                    String[] pathParts = imageSavePath.split("/");
                    String fileName1 = pathParts[pathParts.length - 1].split("\\.")[0];
                    BitmapUtils.readFile(path.get(i), imageSavePath);
                    Bitmap bitmap = BitmapUtils.scaleBitmap(imageSavePath, picWidth, picWidth);
                    mAddImageAdapter.addPhoto(new PhotoEntity(imageSavePath, bitmap, fileName1));
                }

                //重新设置grid的数据，根据添加图片的数量
                setLayout();
            }

        }

    }


    /**
     * 设置定位参数
     *
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                String result = Utils.getAdcode(loc);
                LogUtils.i(TAG, "result === " + result);
                if (!TextUtils.isEmpty(result)) {
                    searchliveWeather(result);
                }
                stopLocation();
            } else {
                Toaster.toast("定位失败，loc is null");
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // destroyLocation sets locationOption to null, so it is recreated here if needed.
        if (null == locationOption) {
            locationOption = new AMapLocationClientOption();
        }
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
        }
    }


    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherLive weatherlive;

    /**
     * Queries live weather (type 1) for an area code; the answer arrives in onWeatherLiveSearched.
     */
    private void searchliveWeather(String adcode) {
        mquery = new WeatherSearchQuery(adcode, 1);//检索参数为城市和天气类型，1 为实时天气
        mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        if (!NetWorkUtils.isNetWorkUseful(this)) {
            Intent intent = new Intent("NET_UNCONNECTED");
            this.sendBroadcast(intent);
        }
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位。
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    /**
     * 销毁定位。
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * On rcode 1000 it builds "<temperature>°C <weather>", for example "23°C Cloudy", or the
     * placeholder when either part is empty. It shows the text on the main label and caches it
     * under today's key. The first row for today is updated; otherwise a row is inserted with the
     * year in backgroundPath and the month-day key in avatarPath. It writes under today's key even
     * while a past day is shown.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        if (rCode == 1000) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                weatherlive = localWeatherLiveResult.getLiveResult();
                if (!TextUtils.isEmpty(weatherlive.getTemperature()) && !TextUtils.isEmpty(weatherlive
                        .getWeather())) {

                    mMainWeather = weatherlive.getTemperature() + "°C " + weatherlive.getWeather();
                } else {
                    mMainWeather = "--°C --";
                }
                mWeatherTv.setText(mMainWeather);
                List<UserInfo> userInfoList = mUserInfoModel.queryUserInfo(this, DateUtils.getYear(), DateUtils.getMonth());
                if (userInfoList != null && userInfoList.size() > 0) {
                    UserInfo user = userInfoList.get(0);
                    user.setNickName(mMainWeather);
                    mUserInfoModel.updateUserInfo(this, user);
                } else {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setBackgroundPath(DateUtils.getYear());
                    userInfo.setAvatarPath(DateUtils.getMonth());
                    userInfo.setNickName(mMainWeather);
                    mUserInfoModel.insertUserInfo(this, userInfo);
                }
            } else {
                LogUtils.i(TAG, getString(R.string.weather_fail));
            }
        } else {
            LogUtils.i(TAG, getString(R.string.weather_fail));
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * Wires listeners once from onCreate. Outside touches collapse the arc menu, taps on entries
     * open the time editor and long presses open the delete dialog. Scrolling hides the menu,
     * panel buttons route to onClick, closing the drawer leads to the login tip or guide, and the
     * login buttons are throttled.
     */
    private void initEvent() {
        mAreLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the area collapses an expanded menu. Returning false lets the touch
                // reach other handlers.
                if (mArcMenu.mArcLayout.isExpanded()) {
                    mShadowImage.setVisibility(View.GONE);
                    mArcMenu.mHintView.startAnimation(mArcMenu.createHintSwitchAnimation(mArcMenu.mArcLayout.isExpanded()));
                    mArcMenu.createHintSwitchAnimation(mArcMenu.mArcLayout.isExpanded());
                    mArcMenu.mArcLayout.switchState(true);
                }
                return false;
            }
        });
        mThingAdapter.setItemClickListener(new ThingAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BackupThingEntity thing = mThingAdapter.getEntities().get(position);
                showTimeDialog(position);
            }
        });
        mThingAdapter.setItemLongClickListener(new ThingAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, BackupThingEntity thing) {
                showDeleteDialog(thing);
            }
        });
        // isExpanded is read before switchState flips it: the shadow shows while opening and hides
        // while closing.
        mArcMenu.setOnClickListener(new ArcMenu.OnCustomClickListener() {
            @Override
            public void onClick(View view) {
                if (mArcMenu.mArcLayout.isExpanded()) {
                    mShadowImage.setVisibility(View.GONE);
                } else {
                    mShadowImage.setVisibility(View.VISIBLE);
                }
                mArcMenu.mHintView.startAnimation(mArcMenu.createHintSwitchAnimation(mArcMenu.mArcLayout.isExpanded()));
                mArcMenu.mArcLayout.switchState(true);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The menu is hidden while the list is dragging or settling and shown again when
                // it is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mArcMenu.setVisibility(View.VISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mArcMenu.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mArcMenu.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mSettingIv.setOnClickListener(this);
        mDateTv.setOnClickListener(this);
        mWeekIv.setOnClickListener(this);

        mMoodBackIv.setOnClickListener(this);
        mMoodConfirmIv.setOnClickListener(this);
        mSleepBackIv.setOnClickListener(this);
        mThingBackIv.setOnClickListener(this);
        mLocationBackIv.setOnClickListener(this);
        mLocationConfirmIv.setOnClickListener(this);
        mPicBackIv.setOnClickListener(this);
        mPicConfirmIv.setOnClickListener(this);
        mMorningIv.setOnClickListener(this);
        mNightIv.setOnClickListener(this);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.openDrawer(Gravity.END);
            }

            // On close, signed-in users get the first-run guide. Others see the login tip dialog
            // once, guarded by "first_login_tip", and the guide on later closes.
            @Override
            public void onDrawerClosed(View drawerView) {
                if (LoginUtils.isAppHasSignIn(MainActivity.this)) {
                    showGuide();
                } else {
                    if (!SPUtils.getBoolean(MainActivity.this, "first_login_tip")) {
                        showLoginDialog();
                        SPUtils.putBoolean(MainActivity.this, "first_login_tip", true);
                    } else {
                        showGuide();
                    }
                }


            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // throttleFirst keeps only the first click in each 2 s window. The handler toasts and
        // stops when the SDK's supported API level is below the required value. Otherwise it
        // replaces any earlier RxBus subscription to WeixinEntity, so only one is active, and
        // sends an auth request unless one is pending.
        RxView.clicks(mWeixinIv).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //微信版本过低或未安装
                if (!(WeixinUtil.api.getWXAppSupportAPI() >= 570425345)) {
                    Toaster.toast(getResources().getString(R.string.uninstall_weixin));
                    return;
                }
                AnalyticsAgent.onEvent(FeedbackAPI.mContext, "click_login");
                if (loginSub != null) {
                    loginSub.unsubscribe();
                }
                loginSub = RxBus.getDefault().toObservable(WeixinEntity.class)
                        .subscribe(new Action1<WeixinEntity>() {
                            @Override
                            public void call(WeixinEntity weixinEntity) {
                                // Results are handled only when AppConfig.weixinLoginEnabled is
                                // set. On success the code goes to loginWeChat; on failure the
                                // drawer closes. Both clear isLoging.
                                if (AppConfig.weixinLoginEnabled) {
                                    if ("WEIXIN_LOG_SUCCESS".equals(weixinEntity.getMsg())) {  //通知微信登陆成功
                                        loginPresenter.loginWeChat(weixinEntity.getCode());

                                        isLoging = false;
                                    } else if ("WEIXIN_LOG_FAIL".equals(weixinEntity.getMsg())) { //微信登录失败
                                        isLoging = false;
                                        mDrawerLayout.closeDrawer(Gravity.END);
                                    }
                                }
                            }
                        });
                if (!isLoging) {
                    isLoging = true;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    WeixinUtil.api.sendReq(req);
                }
            }
        });
        // Starts QQ login only when the Tencent session is not already valid. The result comes
        // back through onActivityResult and myListener.
        RxView.clicks(mQqIv).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!AhaApplication.tencent.isSessionValid()) {
                    AnalyticsAgent.onEvent(FeedbackAPI.mContext, "click_login");
                    AhaApplication.tencent.login(MainActivity.this, "all", myListener);
                }
            }
        });
        // The no-login text closes the drawer and shows the login tip dialog.
        RxView.clicks(mNoLoginTv).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mDrawerLayout.closeDrawer(Gravity.END);
                MainActivity.this.showLoginDialog();
            }
        });
    }

    private void showArcMenu() {
        mArcMenu.setVisibility(View.VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mArcMenu, "alpha", 0.0f, 1.0f);
        animator.setDuration(300);
        animator.start();
    }

    private void hideArcMenu() {
        mArcMenu.clearAnimation();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mArcMenu, "alpha", 1.0f, 0.0f);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mArcMenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Makes the view visible and fades it in over 600 ms. The arc menu is shown again at the same
     * time.
     */
    private void showLayout(final View view) {
        mArcMenu.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        if (view.getVisibility() == View.VISIBLE) {
            LogUtils.i(TAG, "下标  显示");
        } else {
            LogUtils.i(TAG, "下标  不显示");
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animator.setDuration(600);
        animator.start();
    }

    /**
     * Fades the view out over 600 ms and sets GONE only in onAnimationEnd, so until then it stays
     * in the layout and still takes touches. Callers pair it with showLayout and set viewFlag.
     */
    private void hideLayout(final View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animator.setDuration(600);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Read from the manifest meta-data key "forceVersion" in showUpdateDialog.
     */
    private int forceVersion;// 强制升级版本
    private VersionChecker checkUpdatePresenter;

    //删除确认
    protected void showDeleteDialog(final BackupThingEntity thing) {
        mDeleteDialog = new Dialog(this, R.style.customDialogStyle);
        View inflate = LinearLayout.inflate(this, R.layout.dialog_delete, null);
        mDeleteDialog.setContentView(inflate);
        mDeleteDialog.setCanceledOnTouchOutside(true);
        TextView titleTv = (TextView) inflate.findViewById(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.delete_thing));
        TextView confirmTv = (TextView) inflate.findViewById(R.id.confirm_tv);
        TextView cancelTv = (TextView) inflate.findViewById(R.id.cancel_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteThingToRealm(thing);
                if (mDeleteDialog.isShowing()) {
                    mDeleteDialog.dismiss();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteDialog.isShowing()) {
                    mDeleteDialog.dismiss();
                }
            }
        });
        mDeleteDialog.show();
    }

    /**
     * Views in the place list header, set by onPoiSearched on page 1. They are null until the
     * first result arrives.
     */
    private TextView mCityName;
    private ImageView mSelectIv;

    /**
     * Edits the time of the entry at position. It parses the picker's formatted time, turns it
     * into a 24-hour hour (bigHour) plus a minute string, rejects the result per daysBetweenHour
     * when today is shown, saves it, then re-queries and highlights the entry.
     */
    private void showTimeDialog(final int position) {
        AnalyticsAgent.onEvent(this, "main_modify_time");
        final com.zenrivo.aha.weight.time.Dialog.Builder timePickerBuilder = new TimePickerDialog.Builder(
                R.style.Material_App_Dialog_TimePicker_Light, 24, 0) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                // Formatted with the MEDIUM time style for zh_CN. The code expects either an
                // 8-character "HH:mm:ss" form or a two-character day-period prefix followed by
                // h:mm:ss.
                String time = dialog.getFormattedTime(SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM,
                        new Locale("zh", "CN")));
                LogUtils.i(TAG, "哈哈time is : " + time);
                if (TextUtils.isEmpty(time)) {
                    Toaster.toast(getResources().getString(R.string.empty_time));
                    super.onPositiveActionClicked(fragment);
                    return;
                }
                String bigHour;
                Integer smallHour;
                String[] date;
                // 8-character form, e.g. "14:05:00": hours below 12 are kept as they are (bigHour
                // "09"). Otherwise bigHour keeps the 24-hour value and smallHour becomes the
                // 12-hour value, e.g. 14 gives bigHour "14" and smallHour 2. Only bigHour is
                // stored; smallHour is only logged.
                if (time.length() == 8) {
                    date = time.trim().split(":");

                    if (Integer.valueOf(time.substring(0, 2)) < 12) {
                        if ((Integer.valueOf(date[0].trim())) == 0) {
                            bigHour = 0 + "";
                            smallHour = 0;
                        } else {
                            bigHour = date[0].trim();
                            smallHour = Integer.valueOf(bigHour);
                        }
                    } else {
                        LogUtils.i(TAG, "date[0] === " + date[0].trim());
                        smallHour = Integer.valueOf(date[0].trim());
                        if (smallHour == 12) {
                            bigHour = 12 + "";
                        } else {
                            bigHour = smallHour + "";
                        }

                        if (smallHour != 12) {
                            smallHour = smallHour - 12;
                        } else {
                            smallHour = 12;
                        }

                    }
                } else {
                    // Prefixed form: after the morning prefix, 12 becomes hour 0 and other hours
                    // are kept. After any other prefix, 12 stays 12 and other hours gain 12, so 2
                    // becomes 14.
                    date = time.substring(2, time.length()).trim().split(":");
                    Integer.valueOf(date[0].trim());//小时 还回来时是12小时制
                    if (TextUtils.equals("上午", time.substring(0, 2))) {

                        if (Integer.valueOf(date[0].trim()) == 12) {
                            bigHour = 0 + "";
                            smallHour = 0;
                        } else {
                            bigHour = date[0].trim();
                            smallHour = Integer.valueOf(date[0].trim());
                        }

                    } else {
                        LogUtils.i(TAG, "date[0] === " + date[0].trim());
                        Integer.valueOf(date[0].trim());

                        LogUtils.i(TAG, "date[0].trim() is:" + date[0].trim());
                        if (Integer.valueOf(date[0].trim()) == 12) {
                            smallHour = Integer.valueOf(date[0].trim());
                        } else {
                            smallHour = Integer.valueOf(date[0].trim()) + 12;
                        }
                        bigHour = smallHour + "";
                    }
                }
                LogUtils.e(TAG, "bigHour is :" + bigHour + ";;date[1].trim().toString() is :" + date[1].trim());
                LogUtils.e(TAG, "DateUtils.get24Hour() is :" + DateUtils.get24Hour());
                String monthDay = mainMonth + "-" + mainDay;
                // Checked only when the shown day is today: daysBetweenHour compares the new
                // "hour:minute" with the current 24-hour time, and a negative result is refused
                // with the error_date toast.
                if (TextUtils.equals(mainYear, DateUtils.getYear()) && TextUtils.equals(DateUtils.getMonth(), monthDay)) {
                    int i = DateUtils.daysBetweenHour(bigHour + ":" + date[1].trim(), DateUtils.get24Hour());
                    if (i < 0) {
                        Toaster.toast(getString(R.string.error_date));
                        super.onPositiveActionClicked(fragment);
                        return;
                    }
                }

                LogUtils.i(TAG, "hour is :" + smallHour);
                // The entry is read from mDatas, so mDatas must still match the adapter positions
                // the click reported.
                BackupThingEntity thing = mDatas.get(position);
                // date[1] is the minutes part, passed as a string; bigHour is parsed to an int.
                updateThingToRealm(mDatas.get(position), date[1].trim(), Integer.valueOf(bigHour));
                mDatas.clear();
                mDatas = selectThingsToRealm(mainYear, mainMonth + "-" + mainDay);
                int updatePosition = 0;
                // Finds the edited entry in the re-queried list by comparing ids; it stays at
                // index 0 if there is no match.
                for (int i = 0; i < mDatas.size(); i += 1) {
                    BackupThingEntity tg = mDatas.get(i);
                    LogUtils.i(TAG, "tg is " + tg.toString());
                    if (tg.getId() == thing.getId()) {
                        updatePosition = i;
                    }
                }
                mThingAdapter.setEntitiesWithHighlight(mDatas, updatePosition);
                mThingAdapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(updatePosition);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        timePickerBuilder
                .positiveAction("ok")
                .negativeAction("back");
        final DialogFragment fragment = DialogFragment.newInstance(timePickerBuilder);
        fragment.show(getFragmentManager(), null);
    }


    /**
     * Handles the header and all panel buttons wired in initEvent. Confirm buttons build an entry
     * with addThing, set its type (0 mood, 1 location, 3 sleep, 4 photo, 5 wake), save it, return
     * to the main panel with viewFlag 0 and reload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Settings receives the current background index, weather text and date text.
            case R.id.setting_iv:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("position", mMainBgPosition);
                intent.putExtra("weather", mMainWeather);
                intent.putExtra("date", mMainDate);
                startActivity(intent);
                break;
            // When a past day is shown, clearing mainYear makes initData reset to today. Otherwise
            // it opens MineActivity with the weather and the shown day, and sets mIsBack first.
            case R.id.week_iv:
                AnalyticsAgent.onEvent(this, "click_week");
                if (mIsBack) {
                    mIsBack = false;
                    mainYear = "";
                    initData();
                } else {
                    mIsBack = true;
                    MineActivity.launch(MainActivity.this, mMainWeather, mainYear, mainMonth, mainDay);
                }
                break;
            case R.id.date_tv:
                showDateDialog();
                break;
            // Same rules as the mood dialog. With no mood selected it returns early, so the panel
            // stays open.
            case R.id.mood_confirm_iv:
                boolean flag = false;
                MoodEntity selectEntity = null;
                BackupThingEntity thing = addThing();
                thing.setThingType(0);
                if (!TextUtils.isEmpty(mMoodEt.getText().toString())) {
                    thing.setText(mMoodEt.getText().toString());
                }
                ArrayList<MoodEntity> moods = (ArrayList<MoodEntity>) mMoodAdapter.getMoods();
                for (int i = 0; i < moods.size(); i += 1) {
                    if (moods.get(i).isSelect()) {
                        thing.setMoodType(moods.get(i).getMoodType());
                        flag = true;
                        selectEntity = moods.get(i);
                        break;
                    }
                }
                if (flag) {
                    if (TextUtils.equals(selectEntity.getMoodType(), "1")) {
                        AnalyticsAgent.onEvent(this, "select_very_happy");
                    } else if (TextUtils.equals(selectEntity.getMoodType(), "2")) {
                        AnalyticsAgent.onEvent(this, "select_happy");
                    } else if (TextUtils.equals(selectEntity.getMoodType(), "3")) {
                        AnalyticsAgent.onEvent(this, "select_normal");
                    } else {
                        AnalyticsAgent.onEvent(this, "select_unhappy");
                    }
                    saveThingToRealm(thing);
                } else {
                    Toaster.toast(getResources().getString(R.string.mood_select));
                    return;
                }
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mMoodLayout);
                initData();
                // Hides the keyboard that the mood text box may have opened.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mMoodEt.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                break;
            case R.id.mood_back_iv:
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mMoodLayout);
                break;
            // Night button: sleepFlag "sleep", type 3; closes the sleep panel.
            case R.id.night_iv:
                AnalyticsAgent.onEvent(this, "click_night");
                BackupThingEntity thingNight = addThing();
                thingNight.setSleepFlag("sleep");
                thingNight.setThingType(3);
                saveThingToRealm(thingNight);
                initData();
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mSleepLayout);
                break;
            case R.id.sleep_back_iv:
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mSleepLayout);
                break;
            case R.id.thing_back_iv:
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mThingLayout);
                break;
            case R.id.location_back_iv:
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mLocationLayout);
                break;
            case R.id.pic_back_iv:
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mPicLayout);
                break;
            // The typed text takes priority over the place picked from the list. If both are
            // empty, a toast blocks saving. The saved location gets a fixed prefix and two spaces
            // in front of the name.
            case R.id.location_confirm_iv:
                if (isEmpty) {
                    if (TextUtils.isEmpty(mCustomLocationEt.getText().toString())) {
                        Toaster.toast(getResources().getString(R.string.empty_location));
                        return;
                    }
                }
                if (!TextUtils.isEmpty(mCustomLocationEt.getText().toString())) {
                    location = mCustomLocationEt.getText().toString();
                    AnalyticsAgent.onEvent(this, "main_add_custom_location");
                }

                if (TextUtils.isEmpty(location)) {
                    Toaster.toast(getResources().getString(R.string.empty_location));
                    return;
                }
                BackupThingEntity thing1 = addThing();
                thing1.setThingType(1);
                thing1.setLocation("在  " + location);
                saveThingToRealm(thing1);
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mLocationLayout);
                initData();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(mCustomLocationEt.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                break;
            // Collects file paths from the adapter's photos; with none, a toast blocks saving.
            // When signed in, each photo is uploaded under its base name and objectName lists
            // "image/<username>/<name>," for each one. images always holds the local paths
            // comma-joined with a trailing comma, e.g. "/a/1.jpg,/a/2.jpg,".
            case R.id.pic_confirm_iv:
                AnalyticsAgent.onEvent(this, "main_add_picture");
                ArrayList<PhotoEntity> photos = (ArrayList<PhotoEntity>) mAddImageAdapter.getPhotos();


                for (int i = 0; i < photos.size(); i += 1) {
                    mNewImagePaths.add(photos.get(i).getFilePath());
                }
                if (mNewImagePaths.size() == 0) {
                    Toaster.toast(getResources().getString(R.string.empty_image));
                    return;
                }
                if (LoginUtils.isAppHasSignIn(this)) {
                    for (int i = 0; i < mNewImagePaths.size(); i += 1) {
                        mUploadPresenter.uploadPic(mNewImagePaths.get(i), photos.get(i).getFileName(), false);
                    }
                }

                String picContent = "";
                if (!TextUtils.isEmpty(mPicContentEt.getText().toString())) {
                    picContent = mPicContentEt.getText().toString();
                }
                String username = "";
                if (LoginUtils.isAppHasSignIn(this)) {
                    username = SPUtils.getString(this, "realm_username");
                }

                StringBuffer objects = new StringBuffer();
                if (mNewImagePaths != null && mNewImagePaths.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mNewImagePaths.size(); i += 1) {
                        String pathString = mNewImagePaths.get(i);
                        sb.append(pathString + ",");
                    }
                    if (LoginUtils.isAppHasSignIn(this)) {
                        for (int i = 0; i < mNewImagePaths.size(); i += 1) {
                            objects.append("image" + "/" + username + "/" + photos.get(i).getFileName() + ",");
                        }
                    }
                    mPicThing = addThing();
                    mPicThing.setText(picContent);
                    mPicThing.setImages(sb.toString());
                    mPicThing.setThingType(4);
                    mPicThing.setObjectName(objects.toString());
                    saveThingToRealm(mPicThing);
                }
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mPicLayout);
                initData();
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(mPicContentEt.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                break;
            // Morning button: sleepFlag "wake", type 5; closes the sleep panel.
            case R.id.morning_iv:
                AnalyticsAgent.onEvent(this, "click_morning");
                BackupThingEntity mainThing = addThing();
                mainThing.setSleepFlag("wake");
                mainThing.setThingType(5);
                saveThingToRealm(mainThing);
                initData();
                viewFlag = 0;
                showLayout(mMainLayout);
                hideLayout(mSleepLayout);
                break;
            // Feedback needs a usable network; without one a toast is shown.
            case R.id.feedback_iv:
                if (!NetWorkUtils.isNetWorkUseful(this)) {
                    Toaster.toast(getResources().getString(R.string.NetWordUnConnect));
                    return;

                }
                FeedbackAPI.openFeedbackActivity();
                break;
        }
    }


    /**
     * Reads the date formatted in the LONG zh_CN style. The year is the first four characters;
     * month and day are the text between the year, month and day marker characters. isRightDate
     * then validates the result and applies it.
     */
    private void showDateDialog() {
        AnalyticsAgent.onEvent(this, "click_calendar");
        final com.zenrivo.aha.weight.time.Dialog.Builder datePickerBuilder = new DatePickerDialog.Builder(
                R.style.Material_App_Dialog_DatePicker_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                String date = dialog.getFormattedDate(SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG,
                        new Locale("zh", "CN")));
                int yearIndex = date.indexOf("年");
                int monthIndex = date.indexOf("月");
                int dayIndex = date.indexOf("日");
                String year = date.substring(0, 4);
                String month = date.substring(yearIndex + 1, monthIndex);
                String day = date.substring(monthIndex + 1, dayIndex);
                isRightDate(year, month, day);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        datePickerBuilder
                .positiveAction("ok")
                .negativeAction("back");
        final DialogFragment fragment = DialogFragment.newInstance(datePickerBuilder);
        fragment.show(getFragmentManager(), null);
    }

    /**
     * Normalises the picked date through DateUtils.getModify* and gets daysBetween it and today. A
     * negative value is refused with a toast. Otherwise it logs an analytics bucket (at most 3, 7
     * or 10 days, or more; 5 gives "modify_date2"), posts a "POSITION" TimeEntity, switches to
     * picked-day mode, and reloads the entries and week icon. The weather label is left unchanged.
     */
    private void isRightDate(String year, String month, String day) {
        String nowYear = DateUtils.getYear();
        String nowMonth = DateUtils.getNowMonth();
        String nowDay = DateUtils.getNowDay();
        yearDate = DateUtils.getModifyYear(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        monthDate = DateUtils.getModifyMonth(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        dayDate = DateUtils.getModifyDay(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        int between = DateUtils.daysBetween(yearDate + "-" + monthDate + "-" + dayDate, nowYear + "-" + nowMonth +
                "-" + nowDay);
        LogUtils.e(TAG, "yearDate is:" + yearDate + ";;monthDate is :" + monthDate + "::dayDate is :" +
                dayDate);
        LogUtils.e(TAG, "nowYear is:" + nowYear + ";;nowMonth is :" + nowMonth + "::nowDay is :" +
                nowDay);
        if (between < 0) {
            Toaster.toast(getString(R.string.error_date));
        } else {

            if (between <= 3) {
                AnalyticsAgent.onEvent(this, "modify_date1");
            } else if (between <= 7) {
                AnalyticsAgent.onEvent(this, "modify_date2");
            } else if (between <= 10) {
                AnalyticsAgent.onEvent(this, "modify_date3");
            } else {
                AnalyticsAgent.onEvent(this, "modify_date4");
            }
            EventBus.getDefault().post(new TimeEntity("POSITION", yearDate, monthDate, dayDate));
            mainYear = yearDate;
            mainMonth = monthDate;
            mainDay = dayDate;
            String dateWeek = DateUtils.setDateToWeek(Integer.valueOf(yearDate),
                    Integer.valueOf(monthDate), Integer.valueOf(dayDate));
            mMainDate = monthDate + "-" + dayDate + " " + dateWeek;
            mDateTv.setText(mMainDate);
            mDatas.clear();
            mDatas = selectThingsToRealm(yearDate, monthDate + "-" + (dayDate));
            if (mDatas != null && mDatas.size() > 0) {
                mThingAdapter.setEntities(mDatas);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
            }
            mIsNormal = false;
            if (TextUtils.equals(mainYear, nowYear) && TextUtils.equals(mainMonth, nowMonth) && TextUtils.equals
                    (mainDay, nowDay)) {
                mWeekIv.setImageResource(R.drawable.icon_week);
                mIsBack = false;
            } else {
                mWeekIv.setImageResource(R.drawable.icon_back);
                mIsBack = true;
            }
        }
    }

    private long firstTime;
    private int viewFlag = 0;
    private long secondTime;

    /**
     * Back key. On the main panel, a press closes an open drawer or shows the exit toast, and a
     * second press within 2000 ms of the toast calls System.exit(0); presses at 0 and 1500 ms
     * exit, presses at 0 and 2500 ms only repeat the toast. On a panel (flags 2 to 6) it fades
     * back to the main layout. It returns false so the event continues.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (viewFlag) {
                case 0:

                    secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2000) {
                        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
                            mDrawerLayout.closeDrawer(Gravity.END);
                        } else {
                            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                            firstTime = secondTime;
                        }
                    } else {
                        System.exit(0);
                    }
                    break;

                case 2:
                    viewFlag = 0;
                    hideLayout(mMoodLayout);
                    showLayout(mMainLayout);
                    break;
                case 3:
                    viewFlag = 0;
                    showLayout(mMainLayout);
                    hideLayout(mSleepLayout);
                    break;
                case 4:
                    viewFlag = 0;
                    showLayout(mMainLayout);
                    hideLayout(mThingLayout);
                    break;
                case 5:
                    viewFlag = 0;
                    showLayout(mMainLayout);
                    hideLayout(mLocationLayout);
                    break;
                case 6:
                    viewFlag = 0;
                    showLayout(mMainLayout);
                    hideLayout(mPicLayout);
                    break;
                // Covers viewFlag 1, set by CHANGE_BACKGROUND. It is the same exit logic without
                // the drawer check; the local secondTime hides the field.
                default:
                    // 计算两次返回键操作的间隔时间
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2000) {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;// 更新firstTime
                    } else {
                        System.exit(0);
                    }
                    break;

            }
        }
        return false;
    }

    /**
     * Opens the drawer at launch until "GUIDE_MAIN" is set. Closing it then shows the guide or the
     * login tip in onDrawerClosed.
     */
    private void isFirstEnter() {
        if (!SharedPreferencesUtils.getBoolean(this, "GUIDE_MAIN")) {
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }


    /**
     * First of three chained guides: the week icon, then on dismiss the date text, then the arc
     * menu hint. Each one dims the screen at alpha 150 and highlights its target with corner 20
     * and padding 10. The shape receives the controller after show.
     */
    public void showWeekGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mWeekIv)
                .setAlpha(150)
                .setHighlightCorner(20)
                .setHighlightPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showAllThingGuide();
            }
        });
        GuideShape guideShape = new GuideShape(2);

        builder.addShape(guideShape);
        GuideController controller = builder.createGuide();
        controller.setCheckLocation(true);
        controller.show(this);
        guideShape.setController(controller);
    }

    /**
     * Second guide, on the date text; its dismissal opens the arc menu guide.
     */
    public void showAllThingGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mDateTv)
                .setAlpha(150)
                .setHighlightCorner(20)
                .setHighlightPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showAddThingGuide();
            }
        });
        GuideShape guideShape = new GuideShape(3);

        builder.addShape(guideShape);
        GuideController controller = builder.createGuide();
        controller.setCheckLocation(true);
        controller.show(this);
        guideShape.setController(controller);
    }

    /**
     * Last guide, on the arc menu hint; its dismissal opens nothing more.
     */
    public void showAddThingGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mArcMenu.mHintView)
                .setAlpha(150)
                .setHighlightCorner(20)
                .setHighlightPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        GuideShape guideShape = new GuideShape(4);

        builder.addShape(guideShape);
        GuideController controller = builder.createGuide();
        controller.setCheckLocation(true);
        controller.show(this);
        guideShape.setController(controller);
    }


    public Context getContext() {
        return null;
    }

    public void showProgress() {

    }

    public void dismissProgress() {

    }

    /**
     * Presenter login success: saves the server user id as the sync username and the returned
     * password, starts loginRealm, locks the drawer and shows the first-run guide.
     */
    @Override
    public void overLogin(com.zenrivo.aha.server.api.bean.UserInfo userInfo) {
        Toaster.toast(this, "登录成功");
        LogUtils.i(TAG, userInfo.getName());
        LogUtils.i(TAG, userInfo.getUserId() + " ");
        SPUtils.putString(this, "realm_username", "" + userInfo.getUserId());
        SPUtils.putString(this, "realm_password", userInfo.getPassWd());
        loginRealm(false);
        mDrawerLayout.closeDrawer(Gravity.END);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        showGuide();
    }

    /**
     * Runs once: the flag is set straight away. The guide is posted to the week icon's queue so it
     * runs after the current work, once the target view is attached.
     */
    private void showGuide() {
        if (!SharedPreferencesUtils.getBoolean(this, "GUIDE_MAIN")) {

            mWeekIv.post(new Runnable() {
                @Override
                public void run() {
                    showWeekGuide();
                }
            });
            SharedPreferencesUtils.putBoolean(this, "GUIDE_MAIN", true);
        }
    }

    /**
     * Empties the list and reopens the local Realm if it is missing or closed, so later writes
     * have a store.
     */
    @Override
    public void clear() {
        mDatas.clear();
        if (mLocalRealmHelper == null || mLocalRealmHelper.getRealm().isClosed()) {
            mLocalRealmHelper = new LocalRealmHelper();
        }
        mThingAdapter.setEntities(mDatas);
    }

    /**
     * Opens the update dialog only when update is true.
     */
    @Override
    public void replaceView(boolean update, final AppVersionBean appVersionBean) {
        Log.e("update", "更新版本:aa" + update);
        if (update) {
            //显示升级界面
            showUpdateDialog(appVersionBean);
        }
    }

    private LoginContract loginPresenter;
    private PicUploader mUploadPresenter;

    /**
     * Non-cancelable tip: login opens the drawer, and skipping shows the guide.
     */
    protected void showLoginDialog() {
        mLoginDialog = new Dialog(this, R.style.customDialogStyle);
        View inflate = LinearLayout.inflate(this, R.layout.dialog_login_tip, null);
        mLoginDialog.setContentView(inflate);
        mLoginDialog.setCancelable(false);
        mLoginDialog.setCanceledOnTouchOutside(false);
        TextView noLoginTv = (TextView) inflate.findViewById(R.id.no_login_tv);
        TextView loginTv = (TextView) inflate.findViewById(R.id.login_tv);
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.END);
                mLoginDialog.dismiss();
            }
        });
        noLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuide();
                mLoginDialog.dismiss();
            }
        });
        mLoginDialog.show();
    }

    private Subscription loginSub;

    /**
     * 更新版本
     *
     * @param appVersionBean
     */
    protected void showUpdateDialog(final AppVersionBean appVersionBean) {
        mUpdateDialog = new Dialog(this, R.style.customDialogStyle);
        View inflate = LinearLayout.inflate(this, R.layout.activity_update, null);
        mUpdateDialog.setContentView(inflate);
        mUpdateDialog.setCancelable(false);

        mUpdateDialog.setCanceledOnTouchOutside(false);
        final TextView update_next = (TextView) inflate.findViewById(R.id.update_next_tv);
        final TextView mTvUpdate = (TextView) inflate.findViewById(R.id.update_tv);

        // If the package cannot be found, the error is only logged and forceVersion keeps its
        // previous value.
        try {
            //获取meta中的强制升级版本
            forceVersion = getPackageManager().getApplicationInfo(MainActivity.this.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("forceVersion");
            Log.e("update", forceVersion + "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("update ERRPOR", forceVersion + "");
            e.printStackTrace();
        }

        RxView.clicks(mTvUpdate).throttleFirst(15L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                new DownloadApkUtil(MainActivity.this, appVersionBean.downloadUrl,
                        new DownloadApkUtil.DownloadStatusCallBack() {
                            @Override
                            public void callBack(int downStatus) {
                                switch (downStatus) {
                                    case 1:
                                        Toaster.showToast(MainActivity.this, getString(R
                                                .string.beginDownLoad));
                                        break;
                                    case 2:
                                        Toaster.showToast(MainActivity.this, getString(R
                                                .string.downloadSuccess));
                                        break;
                                    case 3:
                                        Toaster.showToast(MainActivity.this, getString(R
                                                .string.downloadFail));
                                        break;
                                    case 4:
                                        Toaster.showToast(MainActivity.this, getString(R
                                                .string.beginInstall));
                                        break;
                                }
                            }
                        }).startDownload(appVersionBean.versionName, appVersionBean.md5Value);
                mTvUpdate.setText(getString(R.string.beginUpdate));
            }
        });

        update_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateDialog.dismiss();
            }
        });
        mUpdateDialog.show();
    }


    private LoginListener myListener = new LoginListener();
    /**
     * true while a WeChat auth request is outstanding, so repeated clicks do not send another; the
     * RxBus result clears it.
     */
    private boolean isLoging = false;


    /**
     * QQ login callbacks. onComplete parses the JSON response into QQEntity with Gson and passes
     * the access token and openid to loginWithQQ. Errors and cancel each show a toast and close
     * the drawer.
     */
    private class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            LogUtils.i(TAG, "QQ登录返回 :" + response.toString());
            QQEntity qqEntity = new Gson().fromJson(response.toString(), QQEntity.class);
            LogUtils.i(TAG, "qqEntity.toString() : " + qqEntity.toString());
            QQLoginBean loginBean = new QQLoginBean();
            loginBean.accessToken = qqEntity.getAccess_token();
            loginBean.openId = qqEntity.getOpenid();
            loginPresenter.loginWithQQ(loginBean);
        }

        @Override
        public void onError(UiError error) {
            Toaster.toast("登录失败");
            mDrawerLayout.closeDrawer(Gravity.END);
        }

        @Override
        public void onCancel() {
            Toaster.toast("登录取消");
            mDrawerLayout.closeDrawer(Gravity.END);
        }
    }


}
