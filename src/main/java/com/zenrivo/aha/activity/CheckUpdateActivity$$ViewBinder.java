/*
 * Fills the seven view fields of a CheckUpdateActivity from its layout and later clears them. bind
 * only creates an InnerUnbinder, whose constructor fetches each view by id as its declared type.
 * The field name is passed along so a failed lookup can name the field. The unbinder keeps the
 * target so unbind can null the same fields.
 */
package com.zenrivo.aha.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class CheckUpdateActivity$$ViewBinder<T extends CheckUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CheckUpdateActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mNewVersion = finder.findRequiredViewAsType(source, R.id.newVersion, "field 'mNewVersion'", TextView.class);
      target.mAppVersion = finder.findRequiredViewAsType(source, R.id.appVersion, "field 'mAppVersion'", TextView.class);
      target.mUpdateContent = finder.findRequiredViewAsType(source, R.id.update_content, "field 'mUpdateContent'", TextView.class);
      target.mUpdateSize = finder.findRequiredViewAsType(source, R.id.updateSize, "field 'mUpdateSize'", TextView.class);
      target.mUpdateNextTimeTv = finder.findRequiredViewAsType(source, R.id.update_nextTime, "field 'mUpdateNextTimeTv'", TextView.class);
      target.mUpdateTv = finder.findRequiredViewAsType(source, R.id.update_tv, "field 'mUpdateTv'", TextView.class);
      // The loading layout is typed as RelativeLayout, so a view of another class under this id
      // will not match.
      target.mLoadingLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so a repeat call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNewVersion = null;
      target.mAppVersion = null;
      target.mUpdateContent = null;
      target.mUpdateSize = null;
      target.mUpdateNextTimeTv = null;
      target.mUpdateTv = null;
      target.mLoadingLayout = null;

      // Releasing the activity here lets it be collected and marks the bindings as cleared.
      this.target = null;
    }
  }
}
