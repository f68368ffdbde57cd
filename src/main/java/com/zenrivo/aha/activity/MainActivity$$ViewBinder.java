/*
 * Connects MainActivity's view fields to the views in its layout and later detaches them. bind
 * hands the finder, the activity and the source to InnerUnbinder. Its constructor looks up each
 * view by resource id and assigns it to the matching field, failing if a view is missing or has
 * the wrong type. The returned Unbinder keeps hold of the activity until unbind sets the same
 * fields back to null and drops its own reference. That means unbind works once per bind, and a
 * second call throws.
 */
package com.zenrivo.aha.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;
import com.zenrivo.aha.weight.DragGridView;
import com.zenrivo.aha.weight.capricorn.ArcMenu;
import com.zenrivo.aha.weight.refresh.RefreshLoadMoreLayout;

/**
 * The type parameter lets this binder serve MainActivity or any subclass of it. Views are written
 * straight into the activity's fields, so those fields cannot be private.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run inside the constructor, so the activity's fields are already filled when
    // bind returns. The source is passed through unchanged as the object the finder searches.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the link to the bound activity; that reference is its only state, and null means the
   * bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * Lookups run in the order written, and the first failing one throws. Fields before it stay
     * assigned, the fields after it stay untouched, and no Unbinder is returned.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call passes the view id, a description naming the field for the error message, and
      // the expected class; the finder casts the found view to that class so the assignment
      // type-checks.
      target.mMoodDateTv = finder.findRequiredViewAsType(source, R.id.mood_date_tv, "field 'mMoodDateTv'", TextView.class);
      target.mMoodWeatherTv = finder.findRequiredViewAsType(source, R.id.mood_weather_tv, "field 'mMoodWeatherTv'", TextView.class);
      target.mArcMenu = finder.findRequiredViewAsType(source, R.id.arc_menu, "field 'mArcMenu'", ArcMenu.class);
      target.mAreLayout = finder.findRequiredViewAsType(source, R.id.are_layout, "field 'mAreLayout'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
      target.mShadowImage = finder.findRequiredViewAsType(source, R.id.shadow_image, "field 'mShadowImage'", ImageView.class);
      target.mWeekIv = finder.findRequiredViewAsType(source, R.id.week_iv, "field 'mWeekIv'", ImageView.class);
      // This line view, like the other line views below, uses findRequiredView with no class
      // argument, so the field receives a plain View and no cast is checked.
      target.mLineView = finder.findRequiredView(source, R.id.line_view, "field 'mLineView'");
      target.mTitleIv = finder.findRequiredViewAsType(source, R.id.title_iv, "field 'mTitleIv'", ImageView.class);
      target.mSettingIv = finder.findRequiredViewAsType(source, R.id.setting_iv, "field 'mSettingIv'", ImageView.class);
      target.mFramelayout = finder.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
      target.mMainLayout = finder.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
      target.mMoodBackIv = finder.findRequiredViewAsType(source, R.id.mood_back_iv, "field 'mMoodBackIv'", ImageView.class);
      target.mMoodConfirmIv = finder.findRequiredViewAsType(source, R.id.mood_confirm_iv, "field 'mMoodConfirmIv'", ImageView.class);
      target.mMoodRecyclerview = finder.findRequiredViewAsType(source, R.id.mood_recyclerview, "field 'mMoodRecyclerview'", RecyclerView.class);
      target.mMoodEt = finder.findRequiredViewAsType(source, R.id.mood_et, "field 'mMoodEt'", EditText.class);
      target.mMoodLayout = finder.findRequiredViewAsType(source, R.id.mood_layout, "field 'mMoodLayout'", RelativeLayout.class);
      target.mSleepBackIv = finder.findRequiredViewAsType(source, R.id.sleep_back_iv, "field 'mSleepBackIv'", ImageView.class);
      target.mSleepWeatherTv = finder.findRequiredViewAsType(source, R.id.sleep_weather_tv, "field 'mSleepWeatherTv'", TextView.class);
      target.mSleepDateTv = finder.findRequiredViewAsType(source, R.id.sleep_date_tv, "field 'mSleepDateTv'", TextView.class);
      target.mMorningIv = finder.findRequiredViewAsType(source, R.id.morning_iv, "field 'mMorningIv'", ImageView.class);
      target.mNightIv = finder.findRequiredViewAsType(source, R.id.night_iv, "field 'mNightIv'", ImageView.class);
      target.mSleepLayout = finder.findRequiredViewAsType(source, R.id.sleep_layout, "field 'mSleepLayout'", RelativeLayout.class);
      target.mWeatherTv = finder.findRequiredViewAsType(source, R.id.weather_tv, "field 'mWeatherTv'", TextView.class);
      target.mDateTv = finder.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
      target.mThingBackIv = finder.findRequiredViewAsType(source, R.id.thing_back_iv, "field 'mThingBackIv'", ImageView.class);
      target.mThingWeatherTv = finder.findRequiredViewAsType(source, R.id.thing_weather_tv, "field 'mThingWeatherTv'", TextView.class);
      target.mThingDateTv = finder.findRequiredViewAsType(source, R.id.thing_date_tv, "field 'mThingDateTv'", TextView.class);
      target.mThingRecyclerview = finder.findRequiredViewAsType(source, R.id.thing_recyclerview, "field 'mThingRecyclerview'", RecyclerView.class);
      target.mThingLayout = finder.findRequiredViewAsType(source, R.id.thing_layout, "field 'mThingLayout'", RelativeLayout.class);
      target.mLocationBackIv = finder.findRequiredViewAsType(source, R.id.location_back_iv, "field 'mLocationBackIv'", ImageView.class);
      target.mLocationConfirmIv = finder.findRequiredViewAsType(source, R.id.location_confirm_iv, "field 'mLocationConfirmIv'", ImageView.class);
      target.mLocationWeatherTv = finder.findRequiredViewAsType(source, R.id.location_weather_tv, "field 'mLocationWeatherTv'", TextView.class);
      target.mLocationDateTv = finder.findRequiredViewAsType(source, R.id.location_date_tv, "field 'mLocationDateTv'", TextView.class);
      target.mCustomLocationEt = finder.findRequiredViewAsType(source, R.id.custom_location_et, "field 'mCustomLocationEt'", EditText.class);
      target.mCustomLocationLayout = finder.findRequiredViewAsType(source, R.id.custom_location_layout, "field 'mCustomLocationLayout'", RelativeLayout.class);
      target.mLocationRecycleView = finder.findRequiredViewAsType(source, R.id.location_recycleView, "field 'mLocationRecycleView'", RecyclerView.class);
      // mRefreshLoadMoreLayout and mRefreshLayout further down are both RefreshLoadMoreLayout
      // fields, but they are looked up by separate ids, refreshLoadMoreLayout and refreshLayout.
      target.mRefreshLoadMoreLayout = finder.findRequiredViewAsType(source, R.id.refreshLoadMoreLayout, "field 'mRefreshLoadMoreLayout'", RefreshLoadMoreLayout.class);
      target.mLocationLayout = finder.findRequiredViewAsType(source, R.id.location_layout, "field 'mLocationLayout'", RelativeLayout.class);
      target.mPicBackIv = finder.findRequiredViewAsType(source, R.id.pic_back_iv, "field 'mPicBackIv'", ImageView.class);
      target.mPicConfirmIv = finder.findRequiredViewAsType(source, R.id.pic_confirm_iv, "field 'mPicConfirmIv'", ImageView.class);
      target.mPicDateTv = finder.findRequiredViewAsType(source, R.id.pic_date_tv, "field 'mPicDateTv'", TextView.class);
      target.mPicContentEt = finder.findRequiredViewAsType(source, R.id.pic_content_et, "field 'mPicContentEt'", EditText.class);
      target.mCustomPicLayout = finder.findRequiredViewAsType(source, R.id.custom_pic_layout, "field 'mCustomPicLayout'", RelativeLayout.class);
      // The pictures grid is cast to the app's own DragGridView, so the view with this id must be
      // that class or a subclass of it, or binding fails here.
      target.mPicGridview = finder.findRequiredViewAsType(source, R.id.pic_gridview, "field 'mPicGridview'", DragGridView.class);
      target.mPicLayout = finder.findRequiredViewAsType(source, R.id.pic_layout, "field 'mPicLayout'", RelativeLayout.class);
      target.mPicWeatherTv = finder.findRequiredViewAsType(source, R.id.pic_weather_tv, "field 'mPicWeatherTv'", TextView.class);
      target.mMoodTitleIv = finder.findRequiredViewAsType(source, R.id.mood_title_iv, "field 'mMoodTitleIv'", ImageView.class);
      target.mMoodLineView = finder.findRequiredView(source, R.id.mood_line_view, "field 'mMoodLineView'");
      target.mSleepTitleIv = finder.findRequiredViewAsType(source, R.id.sleep_title_iv, "field 'mSleepTitleIv'", ImageView.class);
      target.mSleepLineView = finder.findRequiredView(source, R.id.sleep_line_view, "field 'mSleepLineView'");
      target.mThingTitleIv = finder.findRequiredViewAsType(source, R.id.thing_title_iv, "field 'mThingTitleIv'", ImageView.class);
      target.mThingLineView = finder.findRequiredView(source, R.id.thing_line_view, "field 'mThingLineView'");
      target.mLocationTitleIv = finder.findRequiredViewAsType(source, R.id.location_title_iv, "field 'mLocationTitleIv'", ImageView.class);
      target.mLocationLineView = finder.findRequiredView(source, R.id.location_line_view, "field 'mLocationLineView'");
      target.mPicTitleIv = finder.findRequiredViewAsType(source, R.id.pic_title_iv, "field 'mPicTitleIv'", ImageView.class);
      target.mQqIv = finder.findRequiredViewAsType(source, R.id.qq_iv, "field 'mQqIv'", ImageView.class);
      target.mWeixinIv = finder.findRequiredViewAsType(source, R.id.weixin_iv, "field 'mWeixinIv'", ImageView.class);
      target.mNoLoginTv = finder.findRequiredViewAsType(source, R.id.no_login_tv, "field 'mNoLoginTv'", TextView.class);
      // No lookup depends on another, so the order of these lines only decides which missing view
      // is reported when several are absent.
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLoadMoreLayout.class);
    }

    @Override
    public void unbind() {
      // Reads the field into a local so the null check and all the clearing below use one
      // reference.
      T target = this.target;
      // A second unbind on the same instance fails fast instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the views be released even while the activity object is still
      // reachable. Any later use of these fields in the activity will see null.
      target.mMoodDateTv = null;
      target.mMoodWeatherTv = null;
      target.mArcMenu = null;
      target.mAreLayout = null;
      target.mRecyclerView = null;
      target.mShadowImage = null;
      target.mWeekIv = null;
      target.mLineView = null;
      target.mTitleIv = null;
      target.mSettingIv = null;
      target.mFramelayout = null;
      target.mMainLayout = null;
      target.mMoodBackIv = null;
      target.mMoodConfirmIv = null;
      target.mMoodRecyclerview = null;
      target.mMoodEt = null;
      target.mMoodLayout = null;
      target.mSleepBackIv = null;
      target.mSleepWeatherTv = null;
      target.mSleepDateTv = null;
      target.mMorningIv = null;
      target.mNightIv = null;
      target.mSleepLayout = null;
      target.mWeatherTv = null;
      target.mDateTv = null;
      target.mThingBackIv = null;
      target.mThingWeatherTv = null;
      target.mThingDateTv = null;
      target.mThingRecyclerview = null;
      target.mThingLayout = null;
      target.mLocationBackIv = null;
      target.mLocationConfirmIv = null;
      target.mLocationWeatherTv = null;
      target.mLocationDateTv = null;
      target.mCustomLocationEt = null;
      target.mCustomLocationLayout = null;
      target.mLocationRecycleView = null;
      target.mRefreshLoadMoreLayout = null;
      target.mLocationLayout = null;
      target.mPicBackIv = null;
      target.mPicConfirmIv = null;
      target.mPicDateTv = null;
      target.mPicContentEt = null;
      target.mCustomPicLayout = null;
      target.mPicGridview = null;
      target.mPicLayout = null;
      target.mPicWeatherTv = null;
      target.mMoodTitleIv = null;
      target.mMoodLineView = null;
      target.mSleepTitleIv = null;
      target.mSleepLineView = null;
      target.mThingTitleIv = null;
      target.mThingLineView = null;
      target.mLocationTitleIv = null;
      target.mLocationLineView = null;
      target.mPicTitleIv = null;
      target.mQqIv = null;
      target.mWeixinIv = null;
      target.mNoLoginTv = null;
      target.mDrawerLayout = null;
      target.mRefreshLayout = null;

      // Dropping the target last is what makes the check above fire on the next call, and it also
      // releases this unbinder's hold on the activity.
      this.target = null;
    }
  }
}
