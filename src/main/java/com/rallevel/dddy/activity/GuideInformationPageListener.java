/*
 * Keeps GuideInformationActivity's title in step with its pager: each time a page is selected, the
 * title is set to a string resource chosen by page index. Scroll position and scroll-state events
 * are ignored.
 */
package com.rallevel.dddy.activity;

import android.support.v4.view.ViewPager;

import com.rallevel.dddy.util.ContextUtil;

class GuideInformationPageListener implements ViewPager.OnPageChangeListener {
    final GuideInformationActivity activity;
    GuideInformationPageListener(GuideInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 share one title, pages 2 and 3 each have their own, and any other index
        // leaves the title unchanged. These four cases match the four pages the adapter reports.
        switch (position) {
            case 0:
                activity.titleView.setText(ContextUtil
                        .getString2(2131165335));
                break;
            case 1:
                activity.titleView.setText(ContextUtil
                        .getString2(2131165335));
                break;
            case 2:
                activity.titleView.setText(ContextUtil
                        .getString2(2131165395));
                break;
            case 3:
                activity.titleView.setText(ContextUtil
                        .getString2(2131165405));
                break;
            default:
                break;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
