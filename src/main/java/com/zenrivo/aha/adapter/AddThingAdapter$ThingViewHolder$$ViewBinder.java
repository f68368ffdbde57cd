/*
 * Connects the thing label and the cell layout of a normal thing row holder. The unbinder's
 * constructor looks both up by id and stores them on the holder. Its unbind nulls them and clears
 * the target, so a later unbind throws.
 */
package com.zenrivo.aha.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class AddThingAdapter$ThingViewHolder$$ViewBinder<T extends AddThingAdapter.ThingViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ThingViewHolderUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the holder between binding and release; target becomes null once unbind has run.
   */
  protected static class ThingViewHolderUnbinder<T extends AddThingAdapter.ThingViewHolder> implements Unbinder {
    protected T target;

    protected ThingViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required ones, so a row layout lacking thing_tv or item_rl, or using a
      // different view type for them, fails at bind time.
      target.thingTv = finder.findRequiredViewAsType(source, R.id.thing_tv, "field 'thingTv'", TextView.class);
      target.itemRl = finder.findRequiredViewAsType(source, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against releasing twice, since target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.thingTv = null;
      target.itemRl = null;

      this.target = null;
    }
  }
}
