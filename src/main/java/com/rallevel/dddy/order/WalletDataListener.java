/*
 * Receives the wallet account reply, logs it, and sends what 1 so WalletHandler hides the loading
 * view and stops its animation. It then hands the raw string to WalletFragment.showAccount for
 * parsing and display.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response.Listener;
import com.rallevel.dddy.util.LogUtil;

class WalletDataListener implements Listener<String> {
	final WalletFragment owner;

	WalletDataListener(WalletFragment walletFragment) { owner = walletFragment; }

	@Override
	public void onResponse(String response) {
		handleWalletResponse(response);
	}

	public void handleWalletResponse(String response) {
		LogUtil.logError(response + "我的钱包返回数据");
		owner.handler.sendEmptyMessage(1);
		owner.showAccount(response);
	}
}
