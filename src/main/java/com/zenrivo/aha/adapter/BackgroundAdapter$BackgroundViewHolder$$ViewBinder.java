/*
 * Connects the thumbnail image and its surrounding frame layout on a background row holder. The
 * unbinder's constructor finds both by id and stores them on the holder. unbind nulls them and
 * clears the target, so a second unbind throws.
 */
package com.zenrivo.aha.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class BackgroundAdapter$BackgroundViewHolder$$ViewBinder<T extends BackgroundAdapter.BackgroundViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BackgroundViewHolderUnbinder<T>(target, finder, source);
  }

  /**
   * target links unbind to the holder it filled; null after release.
   */
  protected static class BackgroundViewHolderUnbinder<T extends BackgroundAdapter.BackgroundViewHolder> implements Unbinder {
    protected T target;

    protected BackgroundViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing bg_iv or bg_layout, or a view of a different type, fails here instead of leaving
      // a null field.
      target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
      target.bgLayout = finder.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Refuses a second release, since the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bgIv = null;
      target.bgLayout = null;

      this.target = null;
    }
  }
}
