package com.rallevel.dddy.order;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 取消订单错误信息监听类
 *
 */
class WalletErrorListener implements ErrorListener {
	final OrderStatusFragment owner;

	WalletErrorListener(OrderStatusFragment orderStatusFragment) { owner = orderStatusFragment; }

	/**
	 * Hides the progress dialog before anything else so a failed cancel request does not leave it
	 * on screen; the toast only shows while getActivity() is non-null.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		owner.progressDialog.dismiss();
		LogUtil.logError("取消订单 errot == " + error.getMessage());
		if (owner.getActivity() != null) {
			ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.net_error));
		}
	}
}
