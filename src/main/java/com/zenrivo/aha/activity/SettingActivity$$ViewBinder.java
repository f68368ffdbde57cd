/*
 * Wires SettingActivity's view fields to the views in its inflated layout and clears them again.
 * bind returns an InnerUnbinder whose constructor looks up each id in source through the Finder
 * and stores the view in the matching target field. unbind later nulls those same fields and drops
 * the target reference, so a second unbind throws IllegalStateException.
 */
package com.zenrivo.aha.activity;

import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

/**
 * Entry point the ButterKnife runtime calls for a SettingActivity. Every lookup happens at once
 * inside the constructor of the unbinder it returns.
 */
public class SettingActivity$$ViewBinder<T extends com.zenrivo.aha.activity.SettingActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.zenrivo.aha.activity.SettingActivity> implements
      Unbinder {
    protected T target;

    /**
     * Each findRequired call throws if source lacks the id, naming the quoted field in the
     * message. A layout missing any of these ids therefore fails at bind time, not later through a
     * null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mSettingTitleIv = finder.findRequiredViewAsType(source, R.id.setting_title_iv, "field 'mSettingTitleIv'", ImageView.class);
      target.mSettingBackIv = finder.findRequiredViewAsType(source, R.id.setting_back_iv, "field 'mSettingBackIv'", ImageView.class);
      target.mSettingWeatherTv = finder.findRequiredViewAsType(source, R.id.setting_weather_tv, "field 'mSettingWeatherTv'", TextView.class);
      target.mSettingDateTv = finder.findRequiredViewAsType(source, R.id.setting_date_tv, "field 'mSettingDateTv'", TextView.class);
      // The only lookup without a type check, because this field is declared as a plain View.
      target.mSettingLineView = finder.findRequiredView(source, R.id.setting_line_view, "field 'mSettingLineView'");
      target.mSelectBgIv = finder.findRequiredViewAsType(source, R.id.select_bg_iv, "field 'mSelectBgIv'", ImageView.class);
      target.mFeedbackIv = finder.findRequiredViewAsType(source, R.id.feedback_iv, "field 'mFeedbackIv'", ImageView.class);
      target.mSettingLayout = finder.findRequiredViewAsType(source, R.id.setting_layout, "field 'mSettingLayout'", RelativeLayout.class);
      target.mLoginIv = finder.findRequiredViewAsType(source, R.id.login_iv, "field 'mLoginIv'", ImageView.class);
      target.mWifiToggleBtn = finder.findRequiredViewAsType(source, R.id.wifi_toggle_btn, "field 'mWifiToggleBtn'", ToggleButton.class);
      target.mTipTv = finder.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
      target.mQqIv = finder.findRequiredViewAsType(source, R.id.qq_iv, "field 'mQqIv'", ImageView.class);
      target.mWeixinIv = finder.findRequiredViewAsType(source, R.id.weixin_iv, "field 'mWeixinIv'", ImageView.class);
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    }

    /**
     * Nulls every field set in the constructor so the activity no longer holds its views once
     * bindings are released.
     */
    @Override public void unbind() {
      T target = this.target;
      // Guards against unbinding twice, since target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSettingTitleIv = null;
      target.mSettingBackIv = null;
      target.mSettingWeatherTv = null;
      target.mSettingDateTv = null;
      target.mSettingLineView = null;
      target.mSelectBgIv = null;
      target.mFeedbackIv = null;
      target.mSettingLayout = null;
      target.mLoginIv = null;
      target.mWifiToggleBtn = null;
      target.mTipTv = null;
      target.mQqIv = null;
      target.mWeixinIv = null;
      target.mDrawerLayout = null;

      this.target = null;
    }
  }
}
