/*
 * Measures its children unconstrained and places their centres on an arc that runs from the left
 * end through the top to the right end. switchState shows or hides every child at once and fades
 * them in when opening with animation.
 */
package com.zenrivo.aha.weight.capricorn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * Lays its children out on a half circle above its bottom centre; they show only while expanded.
 */
public class ArcLayout extends ViewGroup {

    private static final int RADIUS_DP = 110;

    private boolean mExpanded = false;
    private int mRadius;

    public ArcLayout(Context context) {
        super(context);
        // Arc radius converted from dp, e.g. 220 px at density 2.
        mRadius = (int) (RADIUS_DP * context.getResources().getDisplayMetrics().density);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void switchState(boolean showAnimation) {
        mExpanded = !mExpanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
            if (mExpanded && showAnimation) {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(200);
                child.startAnimation(animation);
            }
        }
    }

    private int childSize() {
        int size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            size = Math.max(size, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int size = childSize();
        // 2r + size fits half a child beyond each end of the arc, and r + size fits half a child
        // below the centre and above the top.
        setMeasuredDimension(resolveSize(2 * mRadius + size, widthMeasureSpec),
                resolveSize(mRadius + size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int size = childSize();
        int width = r - l;
        int height = b - t;
        // Shrinks the radius when the given box is smaller than the measured one so children stay
        // inside, and never below zero.
        int radius = Math.max(0, Math.min(mRadius, Math.min(width / 2, height) - size));
        int cx = width / 2;
        int cy = height - size / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Angles run evenly from pi to 0, so 3 children land at pi, pi/2 and 0 (left, top,
            // right). A single child sits straight above the centre.
            double angle = count > 1 ? Math.PI - Math.PI * i / (count - 1) : Math.PI / 2;
            int x = cx + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            // Sine is subtracted because screen y grows downward.
            int y = cy - (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
