/*
 * Fragment showing one day's backed-up things and a status line, for the date chosen in
 * MineActivity or today. initData fixes year, month and day, then getThingsData queries the Realm
 * helpers owned by MainActivity after a 300 ms delay and signals mHandler, which rebuilds the list
 * and text on the handler's thread. TimeEntity "POSITION" events shift the date and reload, and
 * "THING_CHANGE" events empty the list. Any tap on the header, content, root or a list item posts
 * a "LAST_DATA" EventMessage carrying the current date and finishes the host activity. EventBus
 * registration in onCreateView is paired with unregistering in onDestroyView.
 */
package com.zenrivo.aha.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.zenrivo.aha.R;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.MineActivity;
import com.zenrivo.aha.adapter.ThingAdapter;
import com.zenrivo.aha.bean.UserInfo;
import com.zenrivo.aha.model.UserInfoModel;
import com.zenrivo.aha.model.UserInfoModelImpl;
import com.zenrivo.aha.entity.BackupThingEntity;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.entity.TimeEntity;
import com.zenrivo.aha.utils.CustomLinearLayoutManager;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.LogUtils;
import com.zenrivo.aha.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 显示所选日期事项的Fragment
 */
public class MineThingFragment extends Fragment {

    private static final String TAG = MineThingFragment.class.getSimpleName();

    /**
     * Last list position received from a TimeEntity; 6 is the position whose offset from the given
     * date is zero.
     */
    public int index = 6;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.now_tv) TextView mNowTv;
    @BindView(R.id.last_weather_tv) TextView mLastWeatherTv;
    @BindView(R.id.fragment_title_layout) RelativeLayout mFragmentTitleLayout;
    @BindView(R.id.root_view) RelativeLayout mRootView;
    @BindView(R.id.line_view) View mLineView;
    @BindView(R.id.content_layout) RelativeLayout mContentLayout;
    /**
     * Kept across view recreation so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    private ThingAdapter mThingAdapter;
    private UserInfoModel mUserInfoModel;
    private Context mContext;
    /**
     * Replaced, not just refilled, by the Realm query result, so any list passed to the adapter
     * earlier is not updated in place.
     */
    private ArrayList<BackupThingEntity> mDatas = new ArrayList<>();
    /**
     * Text for mLastWeatherTv, taken from the first UserInfo row's nickname for the selected date;
     * empty means the placeholder is shown.
     */
    private String weather;
    private String year;
    private String month;
    private String day;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mything, container, false);
        }
        // Binding runs on every call because the view fields are cleared when the view is
        // destroyed, even when rootView is reused.
        ButterKnife.bind(this, rootView);
        mContext = getContext();
        mUserInfoModel = new UserInfoModelImpl();

        initData();
        initEvent();
        // greenrobot EventBus rejects a second register of the same subscriber, so this relies on
        // onDestroyView unregistering before the next onCreateView.
        EventBus.getDefault().register(this);
        // IS_SHOW is consumed once: it is reset to false here, so only the first view created
        // after it was set uses the list size, and mDatas still holds the earlier load because
        // getThingsData fills it only after 300 ms.
        if (SharedPreferencesUtils.getBoolean(getContext(), "IS_SHOW")) {
            mRecyclerView.setVisibility(mDatas.size() > 0 ? View.VISIBLE : View.GONE);
            mLineView.setVisibility(mDatas.size() > 0 ? View.VISIBLE : View.GONE);
            SharedPreferencesUtils.putBoolean(getContext(), "IS_SHOW", false);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void initEvent() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "mRootView,,,day is : " + day);
                AnalyticsAgent.onEvent(mContext, "mine_skip_detail");
                EventBus.getDefault().post(new EventMessage("LAST_DATA", year, month, day));
                getActivity().finish();
            }
        });

        mFragmentTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "mFragmentTitleLayout day is : " + day);
                AnalyticsAgent.onEvent(mContext, "mine_skip_detail");
                EventBus.getDefault().post(new EventMessage("LAST_DATA", year, month, day));
                getActivity().finish();
            }
        });

        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "mContentLayout day is : " + day);
                AnalyticsAgent.onEvent(mContext, "mine_skip_detail");
                EventBus.getDefault().post(new EventMessage("LAST_DATA", year, month, day));
                getActivity().finish();
            }
        });
    }

    private void initData() {
        // Casting requires the host to be MineActivity; a non-empty mWeather only sets the
        // placeholder text, and the real value arrives later from getThingsData.
        if (!TextUtils.isEmpty(((MineActivity) getActivity()).mWeather)) {
            mLastWeatherTv.setText("--°C --");
        }

        // Both month and day must be present to use the activity's date; otherwise all three parts
        // come from DateUtils for today.
        if (!TextUtils.isEmpty(((MineActivity) getActivity()).mMonth) && !TextUtils.isEmpty(((MineActivity) getActivity()).mDay)) {
            mNowTv.setText(((MineActivity) getActivity()).mMonth + "月" + ((MineActivity) getActivity()).mDay + "日");
            year = ((MineActivity) getActivity()).mYear;
            month = ((MineActivity) getActivity()).mMonth;
            day = ((MineActivity) getActivity()).mDay;
        } else {
            year = DateUtils.getYear();
            month = DateUtils.getNowMonth();
            day = DateUtils.getNowDay();
            mNowTv.setText(month + "月" + day + "日");
        }

        getThingsData();
    }

    /**
     * No ThreadMode is given, so EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        LogUtils.i(TAG, "onEventMainThread ...");
        if (o instanceof TimeEntity) {
            TimeEntity timeEntity = (TimeEntity) o;
            if (timeEntity != null) {
                if (timeEntity.getType().equals("POSITION")) {
                    index = timeEntity.getPosition();
                    // The offset is position minus 6, so position 4 with day 10 passes day 8 to
                    // the DateUtils helpers, which return the resulting year, month and day.
                    year = DateUtils.getModifyYear(Integer.valueOf(timeEntity.getYear()), Integer.valueOf(timeEntity.getMonth()), Integer.valueOf(timeEntity.getDay()) + (timeEntity.getPosition() - 6));
                    month = DateUtils.getModifyMonth(Integer.valueOf(timeEntity.getYear()), Integer.valueOf(timeEntity.getMonth()), Integer.valueOf(timeEntity.getDay()) + (timeEntity.getPosition() - 6));
                    day = DateUtils.getModifyDay(Integer.valueOf(timeEntity.getYear()), Integer.valueOf(timeEntity.getMonth()), Integer.valueOf(timeEntity.getDay()) + (timeEntity.getPosition() - 6));
                    LogUtils.i(TAG, "onEventMainThread,,,day is : " + day);
                    mNowTv.setText(month + "月" + day + "日");
                    // The list is emptied and the adapter told at once, so the old day's items
                    // disappear during the 300 ms before the new query.
                    mDatas.clear();
                    if (mThingAdapter != null) {
                        mThingAdapter.setEntities(mDatas);
                    }
                    mLineView.setVisibility(View.INVISIBLE);
                    getThingsData();
                }
            }
        } else if (o instanceof EventMessage) {
            EventMessage eventMessage = (EventMessage) o;
            // The list is emptied and hidden here but not reloaded.
            if (eventMessage != null && eventMessage.getType().equals("THING_CHANGE")) {
                mDatas.clear();
                mRecyclerView.setVisibility(mDatas.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void getThingsData() {
        // The delayed runnable runs on mHandler's thread, so the Realm and user queries run there
        // too, and the message sent at the end is handled after this runnable returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDatas.clear();
                // The primary helper is preferred while its Realm is open; the local one is the
                // fallback, and when neither is usable mDatas stays empty.
                if (MainActivity.mRealmHelper != null && !MainActivity.mRealmHelper.getRealm().isClosed()) {
                    mDatas = (ArrayList<BackupThingEntity>) MainActivity.mRealmHelper.queryDBByDate(year, month + "-" + day);
                } else if (MainActivity.mLocalRealmHelper != null && !MainActivity.mLocalRealmHelper.getRealm().isClosed()) {
                    mDatas = (ArrayList<BackupThingEntity>) MainActivity.mLocalRealmHelper.queryDBByDate(year, month + "-" + day);
                }
                weather = "";

                // Rows are keyed by year plus "month-day", the same key used for the thing query.
                List<UserInfo> userInfoList = mUserInfoModel.queryUserInfo(mContext, year, month + "-" + day);
                if (userInfoList != null && userInfoList.size() > 0) {
                    UserInfo userInfo = userInfoList.get(0);
                    if (userInfo != null) {
                        weather = userInfo.getNickName();
                    }
                }
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 300);
    }

    /**
     * A Handler built with no Looper binds to the looper of the thread that constructs the
     * fragment, and only message 1 is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.i(TAG, "what is :" + msg.what);
                if (mDatas != null && mDatas.size() > 0) {
                    mLineView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mLineView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                }

                // A new non-scrolling layout manager and a new adapter are created on every load
                // instead of reusing the previous ones.
                CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext);
                linearLayoutManager.setScrollEnabled(false);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                // The cast assumes the context from getContext is an Activity, which holds while
                // the fragment is attached.
                mThingAdapter = new ThingAdapter((Activity) mContext, mDatas, false);
                mThingAdapter.setEntities(mDatas);
                LogUtils.i(TAG, "mDatas is :" + mDatas.size());
                mRecyclerView.setAdapter(mThingAdapter);
                mThingAdapter.setItemClickListener(new ThingAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        LogUtils.i(TAG, "mineThingAdapter,,day is : " + day);
                        AnalyticsAgent.onEvent(mContext, "mine_skip_detail");
                        EventBus.getDefault().post(new EventMessage("LAST_DATA", year, month, day));
                        getActivity().finish();
                    }
                });

                // An empty or missing nickname falls back to the "--°C --" placeholder.
                if (!TextUtils.isEmpty(weather)) {
                    mLastWeatherTv.setText(weather);
                } else {
                    mLastWeatherTv.setText("--°C --");
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removing all pending callbacks and messages stops a queued load from touching views
        // after they are unbound.
        mHandler.removeCallbacksAndMessages(null);
    }
}
