/*
 * Volley error callback for AppraiseFragment's order-detail fetch. It logs the error and shows the
 * failure toast; there is no dialog to dismiss, because that fetch shows none.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

final class OrderDetailErrorListener3 implements Response.ErrorListener{
	final AppraiseFragment owner;

	OrderDetailErrorListener3(AppraiseFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError(error.getMessage());
		ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.request_fail));
	}
}
