/*
 * Connects the four views of a location row holder: the clickable row, the place name, the address
 * line and the selected mark. The unbinder's constructor finds each one by id and stores it on the
 * holder. unbind nulls all four and clears the target, so it may run only once.
 */
package com.zenrivo.aha.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class LocationAdapter$LocationViewHolder$$ViewBinder<T extends LocationAdapter.LocationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LocationViewHolderUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the holder until unbind; a null target means the views were already released.
   */
  protected static class LocationViewHolderUnbinder<T extends LocationAdapter.LocationViewHolder> implements Unbinder {
    protected T target;

    protected LocationViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout missing any of the four ids, or using another view
      // type for one of them, fails at bind time rather than later at display time.
      target.locationRl = finder.findRequiredViewAsType(source, R.id.location_rl, "field 'locationRl'", RelativeLayout.class);
      target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
      target.itemLocation = finder.findRequiredViewAsType(source, R.id.item_location, "field 'itemLocation'", TextView.class);
      target.selectIv = finder.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind reaches here with target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.locationRl = null;
      target.itemName = null;
      target.itemLocation = null;
      target.selectIv = null;

      this.target = null;
    }
  }
}
