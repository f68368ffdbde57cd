/*
 * Connects the two views of a custom-thing row holder and later releases them. bind returns an
 * unbinder whose constructor finds each view by id in the source and stores it on the holder. Its
 * unbind nulls those fields again and drops the holder, so each unbinder can be released only
 * once.
 */
package com.zenrivo.aha.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class AddThingAdapter$CustomThingViewHolder$$ViewBinder<T extends AddThingAdapter.CustomThingViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CustomThingViewHolderUnbinder<T>(target, finder, source);
  }

  /**
   * Keeps the holder so unbind can clear its fields; a null target means the bindings were already
   * released.
   */
  protected static class CustomThingViewHolderUnbinder<T extends AddThingAdapter.CustomThingViewHolder> implements Unbinder {
    protected T target;

    protected CustomThingViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails instead of returning null when the id is missing or has
      // another view type; the quoted field name goes into that error message.
      target.customThingTv = finder.findRequiredViewAsType(source, R.id.custom_thing_tv, "field 'customThingTv'", TextView.class);
      target.itemRl = finder.findRequiredViewAsType(source, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.customThingTv = null;
      target.itemRl = null;

      this.target = null;
    }
  }
}
