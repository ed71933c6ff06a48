/*
 * Fades ViewPager pages by their offset from the centre. A page at position 0 is opaque, at ±0.5
 * it is half transparent, and at ±1 or beyond it is fully transparent.
 */
package com.rallevel.dddy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页自定义滑动效果
 */
class GuidePageScrollListener implements ViewPager.PageTransformer {
    final GuideActivity activity;
    GuidePageScrollListener(GuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void transformPage(View page, float position) {
        // 滑出的页面逐渐变淡
        page.setAlpha(Math.max(0f, 1 - Math.abs(position)));
    }
}
