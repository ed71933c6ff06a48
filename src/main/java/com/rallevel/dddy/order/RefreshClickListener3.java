/*
 * Turns a click on the wallet's refresh text into an empty what 0 message, which WalletHandler
 * answers by reloading when online.
 */
package com.rallevel.dddy.order;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
	final WalletFragment owner;

	RefreshClickListener3(WalletFragment walletFragment) { owner = walletFragment; }

	@Override
	public void onClick(View v) {
		// 刷新网页
		owner.handler.sendEmptyMessage(0);
	}
}
