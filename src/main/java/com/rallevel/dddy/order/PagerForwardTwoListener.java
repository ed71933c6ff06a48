/*
 * Moves WalletFragment's lazyViewPager two pages past the current one on click; WalletFragment
 * attaches it to the withdraw row, and a null pager makes the click do nothing.
 */
package com.rallevel.dddy.order;

import android.view.View;

class PagerForwardTwoListener implements View.OnClickListener {
	final WalletFragment owner;

	PagerForwardTwoListener(WalletFragment walletFragment) { owner = walletFragment; }

	@Override
	public void onClick(View v) {
		if (owner.lazyViewPager != null) {
			owner.lazyViewPager.setCurrentItem(owner.lazyViewPager.getCurrentItem() + 2);
		}
	}
}
