package com.rallevel.dddy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Touch paging stays off by default. setCanScroll(true) hands touch handling back to the base
 * pager.
 */
public class MyLazyViewPager extends LazyViewPagerBase {
    private boolean canScroll = false;

    public MyLazyViewPager(Context paramContext) {
        super(paramContext);
    }

    public MyLazyViewPager(Context paramContext, AttributeSet attrs) {
        super(paramContext, attrs);
    }

    public void setCanScroll(boolean paramBoolean) {
        this.canScroll = paramBoolean;
    }

    /**
     * Returning false leaves events to child views while scrolling is off.
     */
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        if (this.canScroll) {
            return super.onInterceptTouchEvent(paramMotionEvent);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (this.canScroll) {
            return super.onTouchEvent(paramMotionEvent);
        }
        return false;
    }
}
