/*
 * Generated-style binder that fills MineThingFragment's view fields from a layout source and
 * clears them again. bind hands the work to InnerUnbinder, whose constructor performs every lookup
 * and keeps the target so that unbind can later null the same fields.
 */
package com.zenrivo.aha.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenrivo.aha.R;

public class MineThingFragment$$ViewBinder<T extends MineThingFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Binding happens entirely in the InnerUnbinder constructor, so the returned object is
        // both the result of the binding and the only way to undo it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MineThingFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with an exception naming the field when the id is absent
            // from the source, so the layout must contain all seven ids.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
            target.mNowTv = finder.findRequiredViewAsType(source, R.id.now_tv, "field 'mNowTv'", TextView.class);
            target.mLastWeatherTv = finder.findRequiredViewAsType(source, R.id.last_weather_tv, "field 'mLastWeatherTv'", TextView.class);
            target.mFragmentTitleLayout = finder.findRequiredViewAsType(source, R.id.fragment_title_layout, "field 'mFragmentTitleLayout'", RelativeLayout.class);
            target.mRootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
            // The line view is bound as a plain View, so no cast type is checked for it.
            target.mLineView = finder.findRequiredView(source, R.id.line_view, "field 'mLineView'");
            target.mContentLayout = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, and a second call is rejected instead of
            // silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRecyclerView = null;
            target.mNowTv = null;
            target.mLastWeatherTv = null;
            target.mFragmentTitleLayout = null;
            target.mRootView = null;
            target.mLineView = null;
            target.mContentLayout = null;

            // Dropping the reference marks this unbinder as spent and lets the fragment be
            // collected.
            this.target = null;
        }
    }
}
