/*
 * Fills the eight view fields of a BackgroundActivity from its layout and later clears them. bind
 * only creates an InnerUnbinder, and that constructor does the lookups. Each view is fetched by
 * its id with a required-view lookup, and the field name is passed along so a failed lookup can
 * name the field. The unbinder keeps a reference to the target so unbind can null the same fields.
 */
package com.zenrivo.aha.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class BackgroundActivity$$ViewBinder<T extends BackgroundActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BackgroundActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mBgTitleIv = finder.findRequiredViewAsType(source, R.id.bg_title_iv, "field 'mBgTitleIv'", ImageView.class);
      target.mBgBackIv = finder.findRequiredViewAsType(source, R.id.bg_back_iv, "field 'mBgBackIv'", ImageView.class);
      target.mBgWeatherTv = finder.findRequiredViewAsType(source, R.id.bg_weather_tv, "field 'mBgWeatherTv'", TextView.class);
      target.mBgDateTv = finder.findRequiredViewAsType(source, R.id.bg_date_tv, "field 'mBgDateTv'", TextView.class);
      // The field is declared as a plain View, so the untyped lookup is enough and no cast is
      // needed.
      target.mBgLineView = finder.findRequiredView(source, R.id.bg_line_view, "field 'mBgLineView'");
      target.mBgRecyclerview = finder.findRequiredViewAsType(source, R.id.bg_recyclerview, "field 'mBgRecyclerview'", RecyclerView.class);
      target.mBgLayout = finder.findRequiredViewAsType(source, R.id.bg_layout, "field 'mBgLayout'", RelativeLayout.class);
      target.mAddPhotoBtn = finder.findRequiredViewAsType(source, R.id.add_photo_btn, "field 'mAddPhotoBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one cleared the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBgTitleIv = null;
      target.mBgBackIv = null;
      target.mBgWeatherTv = null;
      target.mBgDateTv = null;
      target.mBgLineView = null;
      target.mBgRecyclerview = null;
      target.mBgLayout = null;
      target.mAddPhotoBtn = null;

      // Dropping the reference releases the activity and makes any later unbind throw.
      this.target = null;
    }
  }
}
