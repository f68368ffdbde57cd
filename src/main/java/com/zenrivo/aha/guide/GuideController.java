/*
 * Dims the whole Activity with a translucent black layer that has a rounded hole cut around a
 * target view, sets each hint view next to that hole, and removes the layer on a tap. show builds
 * a MaskView, adds one child per GuideShape, attaches the mask full size to the window's decor
 * view and then calls onShown. dismiss detaches the mask and calls onDismiss. The hole and hint
 * positions are worked out while drawing: on the first draw, or on every draw when location
 * checking is on.
 */
package com.zenrivo.aha.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在Activity的DecorView上加一层遮罩，挖空目标处，点一下关闭
 */
public class GuideController {

    private final GuideBuilder mBuilder;
    private boolean mCheckLocation;
    private MaskView mMask;

    GuideController(GuideBuilder builder) {
        mBuilder = builder;
    }

    /** true 时每次绘制都重新取目标位置，目标移动后高亮跟着走；false 时只取一次 */
    public void setCheckLocation(boolean checkLocation) {
        mCheckLocation = checkLocation;
    }

    public void show(Activity activity) {
        mMask = new MaskView(activity);
        for (GuideShape shape : mBuilder.mShapes) {
            // The layout params only size the hint; locate moves it afterwards with setX/setY, so
            // FrameLayout's own top-left placement is replaced on each locate.
            mMask.addView(shape.createView(activity), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mMask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onShown();
        }
    }

    public void dismiss() {
        // The mask is null before show and has no parent after dismiss, so a second dismiss
        // returns here and onDismiss fires once per shown mask.
        if (mMask == null || mMask.getParent() == null) {
            return;
        }
        ((ViewGroup) mMask.getParent()).removeView(mMask);
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mHole = new RectF();
        private final float mDensity;

        MaskView(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; without this the dim layer and hole would never
            // be painted.
            setWillNotDraw(false);
            mDensity = context.getResources().getDisplayMetrics().density;
            mPaint.setColor(Color.argb(mBuilder.mAlpha, 0, 0, 0));
        }

        /**
         * Converts the target's window position into the mask's own coordinates by subtracting the
         * mask's window position, then grows the box by mPadding dp. Example: target at (100,
         * 300), 200x80 px, mask at (0, 0), padding 4 at density 2 gives 8 px and a hole of (92,
         * 292, 308, 388).
         */
        private void locate() {
            int[] target = new int[2];
            int[] self = new int[2];
            View view = mBuilder.mTargetView;
            view.getLocationInWindow(target);
            getLocationInWindow(self);
            float padding = mBuilder.mPadding * mDensity;
            mHole.set(target[0] - self[0] - padding, target[1] - self[1] - padding,
                    target[0] - self[0] + view.getWidth() + padding, target[1] - self[1] + view.getHeight() + padding);
            for (int i = 0; i < getChildCount(); i++) {
                View hint = getChildAt(i);
                // Centres the hint on the hole, clamped to the mask's width; a hint wider than the
                // mask ends at x 0. Example: hole centre 200, hint width 120, mask width 1080
                // gives x 140.
                float x = Math.max(0, Math.min(mHole.centerX() - hint.getWidth() / 2f, getWidth() - hint.getWidth()));
                hint.setX(x);
                // A hole in the upper half puts the hint just below it; otherwise its bottom edge
                // sits on the hole's top.
                hint.setY(mHole.centerY() < getHeight() / 2f ? mHole.bottom : mHole.top - hint.getHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // mHole starts empty, so the first draw always locates; a target of zero size keeps
            // the hole empty and is located again on every draw.
            if (mCheckLocation || mHole.isEmpty()) {
                locate();
            }
            Path path = new Path();
            // With even-odd filling, the area covered by both the full rectangle and the hole is
            // left unpainted, which makes the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // When the target is to be overlaid, no hole is added and the target is dimmed like
            // the rest.
            if (!mBuilder.mOverlayTarget) {
                float corner = mBuilder.mCorner * mDensity;
                path.addRoundRect(mHole, corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false leaves the touch unconsumed, so it can reach views below and the
            // mask stays up.
            if (mBuilder.mOutsideTouchable) {
                return false;
            }
            // Only the release dismisses; returning true for every action claims ACTION_DOWN,
            // which the mask needs in order to get the later ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
