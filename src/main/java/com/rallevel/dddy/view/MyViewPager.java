/*
 * Support ViewPager with swiping off by default. Until setCanScroll(true), both intercept and
 * touch handling return false, so touches pass to children and swipes do not change pages.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean canScroll = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.canScroll) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.canScroll) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
