/*
 * A ViewPager whose intercept check turns an IllegalArgumentException into false, so paging is
 * skipped for that event.
 */
package com.zenrivo.aha.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的ViewPager：多指操作时ViewPager会抛pointerIndex越界，吞掉不翻页
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event to the page's own content.
            return false;
        }
    }
}
