/*
 * Adapter side of DragGridView, which calls both methods during a drag.
 */
package com.zenrivo.aha.weight;

/**
 * DragGridView的adapter：拖动中交换位置、隐藏被拖动的一项（-1 为不隐藏）
 */
public interface DragGridBaseAdapter {

    void reorderItems(int oldPosition, int newPosition);

    void setHideItem(int hidePosition);
}
