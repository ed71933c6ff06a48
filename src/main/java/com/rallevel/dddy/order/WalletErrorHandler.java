package com.rallevel.dddy.order;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * On failure it logs, toasts net_error while getActivity() is non-null, and sends 2 so the error layout
 * replaces the loading view.
 */
class WalletErrorHandler implements ErrorListener {
	final WalletFragment owner;

	WalletErrorHandler(WalletFragment walletFragment) { owner = walletFragment; }

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError(error.getMessage() + "我的钱包。。。");
		if (owner.getActivity() != null) {
			ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.net_error));
		}

		owner.handler.sendEmptyMessage(2);
	}
}
