/*
 * Settings screen that shows the main page's background, date and weather, and lets the user
 * switch the background, send feedback, log in with Weixin or QQ, or log out. onCreate reads the
 * intent extras, binds the views and calls setSettingData, which installs the listeners and Rx
 * click streams. EventBus brings background changes and logout results back into
 * onEventMainThread. Login results come from an RxBus WeixinEntity or the QQ LoginListener and go
 * to LoginPresenter; onDestroy undoes the EventBus registration and the pending Weixin
 * subscription.
 */
package com.zenrivo.aha.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.analytics.agent.AnalyticsAgent;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.zenrivo.aha.AhaApplication;
import com.zenrivo.aha.R;
import com.zenrivo.aha.config.AppConfig;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.entity.QQEntity;
import com.zenrivo.aha.entity.WeixinEntity;
import com.zenrivo.aha.presenter.LoginContract;
import com.zenrivo.aha.presenter.LoginPresenter;
import com.zenrivo.aha.server.api.bean.QQLoginBean;
import com.zenrivo.aha.server.api.bean.UserInfo;
import com.zenrivo.aha.utils.FileUtil;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.LoginUtils;
import com.zenrivo.aha.utils.NetWorkUtils;
import com.zenrivo.aha.utils.RxBus;
import com.zenrivo.aha.utils.SPUtils;
import com.zenrivo.aha.utils.Toaster;
import com.zenrivo.aha.utils.WeixinUtil;
import com.zenrivo.aha.view.LoginView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import rx.Subscription;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置界面，切换背景等设置界面
 */

public class SettingActivity extends BaseActivity implements LoginView {
    @BindView(R.id.setting_title_iv)
    ImageView mSettingTitleIv;
    @BindView(R.id.setting_back_iv)
    ImageView mSettingBackIv;
    @BindView(R.id.setting_weather_tv)
    TextView mSettingWeatherTv;
    @BindView(R.id.setting_date_tv)
    TextView mSettingDateTv;
    @BindView(R.id.setting_line_view)
    View mSettingLineView;
    @BindView(R.id.select_bg_iv)
    ImageView mSelectBgIv;
    @BindView(R.id.feedback_iv)
    ImageView mFeedbackIv;
    @BindView(R.id.setting_layout)
    RelativeLayout mSettingLayout;
    @BindView(R.id.login_iv)
    ImageView mLoginIv;
    @BindView(R.id.wifi_toggle_btn)
    ToggleButton mWifiToggleBtn;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.qq_iv)
    ImageView mQqIv;
    @BindView(R.id.weixin_iv)
    ImageView mWeixinIv;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    //已选主页背景position
    private int mMainBgPosition;
    //日期
    private String mMainDate;
    //天气情况
    private String mMainWeather;

    /*******
     * QQ登录
     *****************/
    private Dialog mLoginDialog;

    /**
     * Created in setSettingData with this activity as both context and view, so LoginView
     * callbacks such as overLogin come back here.
     */
    private LoginContract mLoginPresenter;
    /**
     * Current RxBus subscription for Weixin auth results; replaced on each accepted Weixin click
     * and cancelled in onDestroy.
     */
    private Subscription loginSub;
    /**
     * True from the moment a Weixin auth request is sent until a success or fail result arrives;
     * while true, further clicks send no new request.
     */
    private boolean isLoging = false;
    /**
     * Listener passed to tencent.login; onActivityResult creates its own new LoginListener rather
     * than reusing this one.
     */
    private LoginListener myListener = new LoginListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras from the launching screen. position defaults to 0 when absent, while a missing
        // date or weather stays null and later shows as empty text.
        if (getIntent() != null) {
            mMainBgPosition = getIntent().getIntExtra("position", 0);
            mMainDate = getIntent().getStringExtra("date");
            mMainWeather = getIntent().getStringExtra("weather");
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Hides the status bar so the screen uses the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        // Must come before setSettingData, which uses every bound view.
        ButterKnife.bind(this);
        setSettingData();

        // Registered only after the views are bound, so onEventMainThread never runs against
        // unbound fields.
        EventBus.getDefault().register(this);
    }

    /**
     * Applies the extras to the screen and installs every click, toggle, drawer and Rx listener;
     * it expects ButterKnife.bind to have run first.
     */
    private void setSettingData() {
        mLoginPresenter = new LoginPresenter(this, this);

        // 11 表示使用自选图片作为背景
        if (mMainBgPosition == 11) {
            FileUtil.setBackground(mSettingLayout, this);
        } else {
            // Any other position indexes MainActivity.BACKGROUND_RESOURCES directly, so it must be
            // a valid index into that array; position 3, for example, uses the fourth resource.
            mSettingLayout.setBackgroundResource(MainActivity.BACKGROUND_RESOURCES[mMainBgPosition]);
        }

        mSettingDateTv.setText(mMainDate);
        mSettingWeatherTv.setText(mMainWeather);

        mSelectBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, BackgroundActivity.class);
                // Passes the current position on to the picker. Nothing comes back through
                // startActivity; this screen changes its background only on a CHANGE_BACKGROUND
                // event in onEventMainThread.
                intent.putExtra("position", mMainBgPosition);
                startActivity(intent);
            }
        });

        mSettingBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFeedbackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback opens only when the network is usable; otherwise a toast reports that
                // there is no connection.
                if (!NetWorkUtils.isNetWorkUseful(SettingActivity.this)) {
                    Toaster.toast(getResources().getString(R.string.NetWordUnConnect));
                } else {
                    FeedbackAPI.openFeedbackActivity();
                }
            }
        });

        mLoginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button, three outcomes: without a network it shows a toast, a signed-in user
                // triggers logout by posting a login_out event, and a signed-out user gets the
                // login drawer opened at the end edge.
                if (!NetWorkUtils.isNetWorkUseful(SettingActivity.this)) {
                    Toaster.toast(getResources().getString(R.string.NetWordUnConnect));
                } else if (LoginUtils.isAppHasSignIn(SettingActivity.this)) {
                    AnalyticsAgent.onEvent(FeedbackAPI.mContext, "click_login_out");
                    // Logout is only requested here; the icon and drawer lock change later, when a
                    // login_out_success message reaches onEventMainThread.
                    EventBus.getDefault().post(new EventMessage("1", "login_out"));
                } else {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        // Icon and drawer lock follow the sign-in state at creation time; a signed-in user gets a
        // drawer locked closed that cannot be swiped open.
        if (LoginUtils.isAppHasSignIn(this)) {
            mLoginIv.setImageResource(R.drawable.icon_login_out);
            // 已经登录过无须弹出登录界面
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mLoginIv.setImageResource(R.drawable.icon_login);
            // 未登录过应当弹出登录界面
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        mWifiToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state, and it picks which of the two tip strings is shown.
                if (b) {
                    mTipTv.setText(getResources().getString(R.string.wifi_tip1));
                } else {
                    mTipTv.setText(getResources().getString(R.string.wifi_tip2));
                }
            }
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.openDrawer(Gravity.END);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // When the drawer closes and the user is still signed out, the login prompt
                // appears only if the persisted first_login_tip flag is unset. The flag is set
                // right after, so later closes on any run show nothing.
                if (!LoginUtils.isAppHasSignIn(SettingActivity.this)) {
                    // 未登录时只提示一次
                    if (!SPUtils.getBoolean(SettingActivity.this, "first_login_tip")) {
                        showLoginDialog();
                        SPUtils.putBoolean(SettingActivity.this, "first_login_tip", true);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        /*******************************   Login  微信登录  QQ登录  *******************************/

        RxView.clicks(mWeixinIv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    // throttleFirst lets at most one click through every 2 seconds. Each accepted
                    // click checks the Weixin app, subscribes for the auth result and, unless a
                    // request is pending, sends a new auth request.
                    @Override
                    public void call(Void aVoid) {
                        // The supported Weixin API level must reach a fixed threshold; below it
                        // the app counts as not installed and no request is sent.
                        final boolean isAppInstall = WeixinUtil.api.getWXAppSupportAPI() >= 570425345;
                        if (!isAppInstall) {
                            Toaster.toast(getResources().getString(R.string.uninstall_weixin));
                            return;
                        }
                        AnalyticsAgent.onEvent(FeedbackAPI.mContext, "click_login");
                        // Reset so the new subscriber acts once: it sets the flag after its first
                        // message, whatever that message holds, and ignores all later ones.
                        AppConfig.weixinHandled = false;
                        // Drops the previous click's subscription so only one subscriber is
                        // waiting for the next result.
                        if (loginSub != null) {
                            loginSub.unsubscribe();
                        }
                        loginSub = RxBus.getDefault().toObservable(WeixinEntity.class)
                                .subscribe(new Action1<WeixinEntity>() {
                                    @Override
                                    public void call(WeixinEntity weixinEntity) {
                                        if (AppConfig.weixinHandled) {
                                            return;
                                        }
                                        // On success the auth code goes to the presenter; a
                                        // failure shows nothing. Both outcomes clear isLoging so a
                                        // later click can send a fresh request.
                                        if ("WEIXIN_LOG_SUCCESS".equals(weixinEntity.getMsg())) {
                                            mLoginPresenter.loginWeChat(weixinEntity.getCode());
                                            isLoging = false;
                                        } else if ("WEIXIN_LOG_FAIL".equals(weixinEntity.getMsg())) {
                                            // 登录失败不提示
                                            isLoging = false;
                                        }
                                        AppConfig.weixinHandled = true;
                                    }
                                });

                        // If an earlier request is still waiting, no new one is sent, though the
                        // subscription above has still been renewed.
                        if (!isLoging) {
                            isLoging = true;
                            // send oauth request
                            SendAuth.Req req = new SendAuth.Req();
                            // Asks for the user-info scope; state is an opaque value carried along
                            // with the request.
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            WeixinUtil.api.sendReq(req);
                        }
                    }
                });

        // Same 2-second throttle as the Weixin stream, so rapid taps start at most one QQ attempt
        // per window.
        RxView.clicks(mQqIv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Login starts only when there is no valid QQ session; with a valid
                        // session the click does nothing and sends no analytics event.
                        if (!AhaApplication.tencent.isSessionValid()) {
                            // 发起QQ登录，"all" 表示申请所有权限，结果回调给 myListener
                            AhaApplication.tencent.login(
                                    SettingActivity.this,
                                    "all",
                                    myListener);
                            AnalyticsAgent.onEvent(FeedbackAPI.mContext, "click_login");
                        }
                    }
                });
    }

    /**
     * 未登录时的登录提示 dlg
     */
    protected void showLoginDialog() {

        // Builds a fresh dialog on each call; mLoginDialog always points to the newest one, which
        // both button handlers dismiss.
        mLoginDialog = new Dialog(this, R.style.customDialogStyle);
        // 采用Inflate生成View
        View dialogView = LinearLayout.inflate(this, R.layout.dialog_login_tip, null);
        // 将布局设置给Dialog
        mLoginDialog.setContentView(dialogView);

        // Neither the back key nor a touch outside closes it, so the user has to press one of its
        // two buttons.
        mLoginDialog.setCancelable(false);
        mLoginDialog.setCanceledOnTouchOutside(false);

        TextView noLoginTv = (TextView) dialogView.findViewById(R.id.no_login_tv);
        TextView loginTv = (TextView) dialogView.findViewById(R.id.login_tv);

        // 点击
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login drawer before dismissing, so the user lands straight on the
                // login options.
                mDrawerLayout.openDrawer(Gravity.END);
                mLoginDialog.dismiss();
            }
        });

        noLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginDialog.dismiss();
            }
        });

        mLoginDialog.show();
    }

    /**
     * Handles two cases. CHANGE_BACKGROUND stores the new position and applies it as
     * setSettingData does, with 11 again meaning the user's own picture. A login_out_success
     * message restores the signed-out icon and unlocks the drawer. Every other event is ignored.
     * getType is called before the message is checked, so events arriving here need a non-null
     * type.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage != null && eventMessage.getType().equals("CHANGE_BACKGROUND")) {
            mMainBgPosition = eventMessage.getBgPosition();
            if (eventMessage.getBgPosition() == 11) {
                FileUtil.setBackground(mSettingLayout, this);
            } else {
                mSettingLayout.setBackgroundResource(MainActivity.BACKGROUND_RESOURCES[eventMessage.getBgPosition()]);
            }
        } else if (eventMessage != null && TextUtils.equals(eventMessage.getMessage(), "login_out_success")) {
            mLoginIv.setImageResource(R.drawable.icon_login);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Unregisters from EventBus and cancels any pending Weixin result subscription, so neither one
     * calls back into the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loginSub != null) {
            loginSub.unsubscribe();
        }
    }

    /******************************* QQ登录 *******************************/

    /**
     * 在调用Login的Activity或者Fragment中重写 onActivityResult 方法
     * 执行Tencent类的静态 onActivityResultData 方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is passed to the QQ SDK, together with a newly created
        // LoginListener; all other results are ignored.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new LoginListener());
        }
    }

    /******************************* MVP *******************************/

    public Context getContext() {
        return null;
    }

    public void showProgress() {

    }

    public void dismissProgress() {

    }

    /**
     * Presenter callback after a successful login. It stores the user id and password under the
     * realm_username and realm_password keys, the ones TestActivity1.loginRealm reads, then posts
     * login_from_setting and closes this screen.
     */
    @Override
    public void overLogin(UserInfo userInfo) {
        Toaster.toast(this, "登录成功");
        // Concatenating with an empty string stores the id as text.
        SPUtils.putString(this, "realm_username", userInfo.getUserId() + "");
        SPUtils.putString(this, "realm_password", userInfo.getPassWd());
        EventBus.getDefault().post(new EventMessage("login_from_setting"));
        finish();
    }

    @Override
    public void clear() {

    }


    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     * onComplete    完成
     * onError       错误
     * onCancel      取消
     */
    private class LoginListener implements IUiListener {

        /**
         * The response's string form is parsed as JSON into QQEntity. Its access token and openid
         * are copied into a QQLoginBean, which is passed to the presenter's QQ login.
         */
        @Override
        public void onComplete(Object response) {
            // 登录成功的回调
            LogUtils.i("ContentValues", "QQ登录返回");
            Gson gson = new Gson();
            QQEntity qqEntity = gson.fromJson(response.toString(), QQEntity.class);
            LogUtils.i("ContentValues", "qqEntity.toString() : " + qqEntity.toString());
            QQLoginBean qqLoginBean = new QQLoginBean();
            qqLoginBean.accessToken = qqEntity.getAccess_token();
            qqLoginBean.openId = qqEntity.getOpenid();

            mLoginPresenter.loginWithQQ(qqLoginBean);
        }

        /**
         * Errors and cancellations only show a toast; isLoging is left alone because it tracks
         * only the Weixin flow.
         */
        @Override
        public void onError(UiError uiError) {
            // 登录失败的回调
            Toaster.toast("登录出错");
        }

        @Override
        public void onCancel() {
            // 登录取消的回调
            Toaster.toast("登录取消");
        }


    }
}
