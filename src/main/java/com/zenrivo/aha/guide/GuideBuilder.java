/*
 * Collects the options for one guide overlay through chained setters, each returning this.
 * createGuide then hands this builder itself to GuideController. The fields are package-private,
 * so the controller reads them directly. Unset numeric options stay at Java's default of 0, and
 * addShape appends, so several shapes can be added in order.
 */
package com.zenrivo.aha.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的参数：高亮的目标、遮罩透明度(0~255)、高亮圆角与留白(dp)、提示；
 * overlayTarget 为 true 时目标也被遮住，outsideTouchable 为 true 时遮罩不拦截触摸、只能点提示关闭
 */
public class GuideBuilder {

    View mTargetView;
    int mAlpha;
    int mCorner;
    int mPadding;
    boolean mOverlayTarget;
    boolean mOutsideTouchable;
    GuideListener mListener;
    /**
     * Final and created once, so shapes accumulate across addShape calls for the builder's whole
     * life.
     */
    final List<GuideShape> mShapes = new ArrayList<>();

    public interface GuideListener {
        /**
         * Callbacks are invoked by the guide controller when the overlay appears and when it is
         * dismissed.
         */
        void onShown();
        void onDismiss();
    }

    public GuideBuilder setTargetView(View targetView) {
        mTargetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public GuideBuilder setHighlightCorner(int corner) {
        mCorner = corner;
        return this;
    }

    public GuideBuilder setHighlightPadding(int padding) {
        mPadding = padding;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        mOverlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        mListener = listener;
        return this;
    }

    public GuideBuilder addShape(GuideShape shape) {
        mShapes.add(shape);
        return this;
    }

    public GuideController createGuide() {
        // Passes the builder itself rather than a snapshot of its values.
        return new GuideController(this);
    }
}
