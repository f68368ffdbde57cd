/*
 * Draws divider lines over the RecyclerView's cells after the children are drawn, using the grid's
 * span count to find the last column and the last row.
 */
package com.zenrivo.aha.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws thin lines between the cells of a grid: right of every cell but the last column, below
 * every cell but the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private float mWidth;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(0x66FFFFFF);
        // A stroke of one dp, but never thinner than one pixel.
        mWidth = Math.max(1f, context.getResources().getDisplayMetrics().density);
        mPaint.setStrokeWidth(mWidth);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so no vertical lines are drawn.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int count = state.getItemCount();
        // Position that starts the last row. For example, 7 items in 3 spans gives 6 / 3 * 3 = 6,
        // so only position 6 gets no bottom line.
        int lastRowStart = (count - 1) / spanCount * spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Shifting by half the stroke keeps the whole line inside the cell's edge.
            float right = child.getRight() - mWidth / 2;
            float bottom = child.getBottom() - mWidth / 2;
            if ((position + 1) % spanCount != 0) {
                c.drawLine(right, child.getTop(), right, child.getBottom(), mPaint);
            }
            if (position < lastRowStart) {
                c.drawLine(child.getLeft(), bottom, child.getRight(), bottom, mPaint);
            }
        }
    }
}
