/*
 * Binds the image view of a MultipleImageAdapter.ImageViewHolder. bind uses the Finder to look up
 * the required item_image view in the source and stores it on the holder. The returned unbinder
 * later clears that field and drops its own reference to the holder.
 */
package com.zenrivo.aha.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class MultipleImageAdapter$ImageViewHolder$$ViewBinder<T extends MultipleImageAdapter.ImageViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ImageViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ImageViewHolderUnbinder<T extends MultipleImageAdapter.ImageViewHolder> implements Unbinder {
    protected T target;

    protected ImageViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run once, so a second call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.itemImage = null;

      this.target = null;
    }
  }
}
