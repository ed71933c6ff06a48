package com.rallevel.dddy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Swiping stays off until setCanScroll(true), while setCurrentItem still changes pages.
 */
public class MyViewPager extends ViewPager {
    private boolean canScroll = false;

    public MyViewPager(Context paramContext) {
        super(paramContext);
    }

    public MyViewPager(Context paramContext, AttributeSet attrs) {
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

    /**
     * Not consuming the touch lets it pass back up to the parent.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (this.canScroll) {
            return super.onTouchEvent(paramMotionEvent);
        }
        return false;
    }
}
