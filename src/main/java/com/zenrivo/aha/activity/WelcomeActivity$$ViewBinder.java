/*
 * Binds WelcomeActivity's single image field to the img_welcome view and clears it again. bind
 * creates an InnerUnbinder that does the required lookup at once. unbind nulls the field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.zenrivo.aha.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class WelcomeActivity$$ViewBinder<T extends com.zenrivo.aha.activity.WelcomeActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.zenrivo.aha.activity.WelcomeActivity> implements
      Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws at bind time if the layout has no img_welcome view or that view is not an
      // ImageView.
      target.welcomeImg = finder.findRequiredViewAsType(source, R.id.img_welcome, "field 'welcomeImg'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.welcomeImg = null;

      this.target = null;
    }
  }
}
