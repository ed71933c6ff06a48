/*
 * Moves WalletFragment's lazyViewPager one page forward on click; WalletFragment attaches it to
 * the recharge row, and a null pager makes the click do nothing.
 */
package com.rallevel.dddy.order;

import android.view.View;

class PagerNextListener implements View.OnClickListener {
	final WalletFragment owner;

	PagerNextListener(WalletFragment walletFragment) { owner = walletFragment; }

	@Override
	public void onClick(View arg0) {
		if (owner.lazyViewPager != null) {
			owner.lazyViewPager.setCurrentItem(owner.lazyViewPager.getCurrentItem() + 1);
		}
	}
}
