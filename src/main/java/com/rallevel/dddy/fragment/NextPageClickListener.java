/*
 * Moves the fragment's lazyViewPager one page forward on click. Nothing happens if the pager is
 * null.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class NextPageClickListener implements View.OnClickListener{
	final AccountFragment outer;
	NextPageClickListener(AccountFragment route){
		outer = route;
	}
	@Override
	public void onClick(View v) {
		if (outer.lazyViewPager != null) {
			outer.lazyViewPager
			.setCurrentItem(outer.lazyViewPager.getCurrentItem() + 1);
		}
	}
}
