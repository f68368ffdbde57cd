/*
 * Binds MineActivity's pager, dot container, background image and root layout by id, and clears
 * them again on unbind. It throws on a missing or mistyped view and on a repeated unbind, just as
 * the MainActivity binder does.
 */
package com.zenrivo.aha.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MineActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // mVp must really be a ViewPager, because MineActivity sets its adapter and page listener
      // right after binding.
      target.mVp = finder.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
      target.mVpLayout = finder.findRequiredViewAsType(source, R.id.vp_layout, "field 'mVpLayout'", RelativeLayout.class);
      target.mPointLayout = finder.findRequiredViewAsType(source, R.id.point_layout, "field 'mPointLayout'", LinearLayout.class);
      target.mIv = finder.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
      target.mRootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVp = null;
      target.mVpLayout = null;
      target.mPointLayout = null;
      target.mIv = null;
      target.mRootView = null;

      // Clearing target here makes any second unbind hit the exception above.
      this.target = null;
    }
  }
}
