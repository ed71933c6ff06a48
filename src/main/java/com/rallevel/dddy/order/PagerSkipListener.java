/*
 * Skips TouristAccountFragment's lazyViewPager ahead two pages from the current page on click, and
 * does nothing while that pager is null.
 */
package com.rallevel.dddy.order;

import android.view.View;

class PagerSkipListener implements View.OnClickListener {
	final TouristAccountFragment owner;

	PagerSkipListener(TouristAccountFragment touristAccountFragment) { owner = touristAccountFragment; }

	@Override
	public void onClick(View v) {
		if (owner.lazyViewPager != null) {
			owner.lazyViewPager.setCurrentItem(owner.lazyViewPager.getCurrentItem() + 2);
		}
	}
}
