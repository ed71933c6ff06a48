/*
 * Watches GuideActivity's pager and shows the start button only while the last page is selected.
 * The button's click listener is created with this object, so it can later reach the activity.
 */
package com.rallevel.dddy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;
    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Last page means index size-1, so with three pages only index 2 shows the button. A fresh
        // click listener is attached each time that page is selected.
        if (position == activity.pages.size() - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
            activity.startButton.setOnClickListener(new GuideFinishClickListener(this));
        } else {
            activity.startButton.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
