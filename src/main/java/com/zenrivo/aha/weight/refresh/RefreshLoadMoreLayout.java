/*
 * Runs two one-shot actions over the first RecyclerView child. Touch moves past the slop at the
 * top or bottom edge, the scroll listener and startAutoRefresh call refresh or loadMore, which set
 * a busy flag and call the CallBack. Nothing fires before init supplies a Config. Each flag clears
 * only through stopRefresh or stopLoadMore, which the caller must call when its work ends. Unless
 * multiTask is set, a running action blocks the other.
 */
package com.zenrivo.aha.weight.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.aha.R;
import com.zenrivo.aha.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps a RecyclerView: a downward drag at its top refreshes, an upward drag at its end (or, with
 * autoLoadMore, scrolling to its end) loads more. Each runs once until stopRefresh/stopLoadMore.
 */
public class RefreshLoadMoreLayout extends LinearLayout {

    private Config mConfig;
    private RecyclerView mTarget;
    private TextView mHeaderView;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Y of the last ACTION_DOWN; each move is compared with it, not with the previous move.
     */
    private float mDownY;
    private int mTouchSlop;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 means scrolling toward the end, and canScrollVertically(1) being false means
            // the end is reached.
            if (mConfig != null && mConfig.autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setVisibility(GONE);
        // The header is child 0, so children from the layout file follow it.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(Config config) {
        mConfig = config;
        mRefreshing = false;
        mLoadingMore = false;
        mHeaderView.setVisibility(GONE);
        // Takes only the first RecyclerView, and once mTarget is set, later init calls do not add
        // the scroll listener again.
        for (int i = 0; i < getChildCount() && mTarget == null; i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                mTarget = (RecyclerView) getChildAt(i);
                mTarget.addOnScrollListener(mScrollListener);
            }
        }
    }

    public void startAutoRefresh() {
        // Calls onRefresh without showing the header. Only the drag checks canRefresh, so this
        // runs even when it is false.
        refresh(false);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
        if (mConfig != null && mConfig.timeClass != null) {
            // Stored under the timeClass name and read back by the next refresh that shows the
            // header.
            SPUtils.putLong(getContext(), "refresh_time_" + mConfig.timeClass.getName(), System.currentTimeMillis());
        }
    }

    public void stopLoadMore() {
        mLoadingMore = false;
    }

    private void refresh(boolean showHeader) {
        // Further drag moves while refreshing return here, so a long pull calls onRefresh once.
        if (mConfig == null || mRefreshing || (mLoadingMore && !mConfig.multiTask)) {
            return;
        }
        mRefreshing = true;
        if (showHeader) {
            String text = getContext().getString(R.string.refreshing);
            if (mConfig.timeClass != null) {
                long time = SPUtils.getLongPreferences(getContext(), "refresh_time_" + mConfig.timeClass.getName());
                // A time of 0 or less counts as never refreshed and is left out of the header.
                if (time > 0) {
                    text += "  " + getContext().getString(R.string.refresh_last_time,
                            new SimpleDateFormat(mConfig.timeFormat).format(new Date(time)));
                }
            }
            mHeaderView.setText(text);
            mHeaderView.setVisibility(VISIBLE);
        }
        mConfig.callBack.onRefresh();
    }

    private void loadMore() {
        // Has no null check on mConfig; both callers only get here after checking that it is set.
        if (!mConfig.canLoadMore || mLoadingMore || (mRefreshing && !mConfig.multiTask)) {
            return;
        }
        mLoadingMore = true;
        mConfig.callBack.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mConfig != null && mTarget != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // With a 24 px slop, a finger 30 px below its down point at the list top
                // refreshes. A finger 30 px above it, with the list at its end, loads more.
                float dy = ev.getY() - mDownY;
                if (dy < -mTouchSlop && !mTarget.canScrollVertically(1)) {
                    loadMore();
                } else if (dy > mTouchSlop && mConfig.canRefresh && !mTarget.canScrollVertically(-1)) {
                    refresh(true);
                }
            }
        }
        // The event always goes on, so the list keeps scrolling and taking clicks during these
        // checks.
        return super.dispatchTouchEvent(ev);
    }

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * autoLoadMore: load more once the list is scrolled to its end, without a further drag.
     * showLastRefreshTime: the pull header shows the last refresh time (kept per class) in format.
     * multiTask: a refresh and a load-more may run at the same time.
     */
    public static class Config {
        private CallBack callBack;
        /**
         * Both default to true. canRefresh gates only the pull, while canLoadMore gates every
         * load-more path.
         */
        private boolean canRefresh = true;
        private boolean canLoadMore = true;
        private boolean autoLoadMore;
        private boolean multiTask;
        private Class<?> timeClass;
        /**
         * Pattern for SimpleDateFormat, set together with timeClass by showLastRefreshTime.
         */
        private String timeFormat;

        public Config(CallBack callBack) {
            this.callBack = callBack;
        }

        public Config canRefresh(boolean canRefresh) {
            this.canRefresh = canRefresh;
            return this;
        }

        public Config canLoadMore(boolean canLoadMore) {
            this.canLoadMore = canLoadMore;
            return this;
        }

        public Config autoLoadMore() {
            this.autoLoadMore = true;
            return this;
        }

        public Config showLastRefreshTime(Class<?> cls, String format) {
            this.timeClass = cls;
            this.timeFormat = format;
            return this;
        }

        public Config multiTask() {
            this.multiTask = true;
            return this;
        }
    }
}
