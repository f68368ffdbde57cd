/*
 * Connects the mood icon and its selected mark on a mood row holder. The unbinder's constructor
 * finds both by id and stores them on the holder. unbind nulls them and clears the target, so a
 * second call throws.
 */
package com.zenrivo.aha.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class MoodAdapter$MoodViewHolder$$ViewBinder<T extends MoodAdapter.MoodViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MoodViewHolderUnbinder<T>(target, finder, source);
  }

  /**
   * target keeps the filled holder until unbind releases it.
   */
  protected static class MoodViewHolderUnbinder<T extends MoodAdapter.MoodViewHolder> implements Unbinder {
    protected T target;

    protected MoodViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a row without mood_iv or mood_select_iv fails at bind time.
      target.moodIv = finder.findRequiredViewAsType(source, R.id.mood_iv, "field 'moodIv'", ImageView.class);
      target.moodSelectIv = finder.findRequiredViewAsType(source, R.id.mood_select_iv, "field 'moodSelectIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second release, since the first nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.moodIv = null;
      target.moodSelectIv = null;

      this.target = null;
    }
  }
}
