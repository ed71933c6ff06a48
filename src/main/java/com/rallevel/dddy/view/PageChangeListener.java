/*
 * Receives a pager's scroll-state changes, its continuous scroll offsets and the index of the
 * newly selected page.
 */
package com.rallevel.dddy.view;

public abstract interface PageChangeListener {
    public abstract void onPageScrollStateChanged(int state);

    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public abstract void onPageSelected(int position);
}
