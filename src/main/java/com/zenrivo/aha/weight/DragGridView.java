/*
 * A press held past the long-press timeout on a movable cell becomes a drag. A snapshot of the
 * cell follows the finger while the adapter hides the cell's slot, and entering another movable
 * cell makes the adapter reorder and the hidden slot follow. All of this runs in
 * dispatchTouchEvent ahead of the GridView, which gets no move or up events while a drag runs.
 */
package com.zenrivo.aha.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * 长按一项后可拖动排序的GridView，最后一格（加号）不参与拖动
 */
public class DragGridView extends GridView {

    private final int mTouchSlop;
    private int mDownX;
    private int mDownY;
    private int mMoveX;
    private int mMoveY;
    /**
     * Cell under the finger at ACTION_DOWN, read by startDrag when the long-press runnable fires.
     */
    private int mPressPosition = INVALID_POSITION;
    private int mDragPosition = INVALID_POSITION;
    /**
     * Finger offset inside the cell at grab time, so the snapshot keeps the same point under the
     * finger.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * Non-null exactly while a drag runs; the touch and draw code use it as the drag flag.
     */
    private Bitmap mDragBitmap;

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean isMovable(int position) {
        return position != INVALID_POSITION && position < getCount() - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mMoveX = (int) ev.getX();
        mMoveY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mMoveX;
                mDownY = mMoveY;
                mPressPosition = pointToPosition(mMoveX, mMoveY);
                if (isMovable(mPressPosition)) {
                    postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragBitmap != null) {
                    dragTo();
                    return true;
                }
                // Moving beyond the touch slop before the timeout counts as a scroll, so the
                // pending long press is dropped.
                if (Math.abs(mMoveX - mDownX) > mTouchSlop || Math.abs(mMoveY - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                // Ends a drag: the hidden slot is shown again, the redraw clears the snapshot, and
                // the release is consumed so the grid does not treat it as an item click.
                if (mDragBitmap != null) {
                    mDragBitmap = null;
                    mDragPosition = INVALID_POSITION;
                    ((DragGridBaseAdapter) getAdapter()).setHideItem(-1);
                    invalidate();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        // Child indexes count from the first visible item, so the press position is converted
        // first. A cell that has been scrolled away starts no drag.
        View cell = getChildAt(mPressPosition - getFirstVisiblePosition());
        if (cell == null) {
            return;
        }
        // 取消子项正在进行的点击
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        getParent().requestDisallowInterceptTouchEvent(true);

        mDragBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(mDragBitmap));
        mOffsetX = mDownX - cell.getLeft();
        mOffsetY = mDownY - cell.getTop();
        mDragPosition = mPressPosition;
        ((DragGridBaseAdapter) getAdapter()).setHideItem(mDragPosition);
        invalidate();
    }

    private void dragTo() {
        int position = pointToPosition(mMoveX, mMoveY);
        // The last cell and the gaps between cells are ignored. With 5 items, positions 0 to 3 are
        // movable, and moving from 1 onto 3 calls reorderItems(1, 3) and then hides slot 3.
        if (isMovable(position) && position != mDragPosition) {
            DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
            adapter.reorderItems(mDragPosition, position);
            adapter.setHideItem(position);
            mDragPosition = position;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so the snapshot stays on top of every cell.
            canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, null);
        }
    }
}
