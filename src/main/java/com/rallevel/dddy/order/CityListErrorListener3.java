package com.rallevel.dddy.order;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Error listener for the city list request: dismisses the owner's progress dialog, logs, and shows
 * net_error while getActivity() is non-null.
 */
class CityListErrorListener3 implements ErrorListener {
	final OrderStatusFragment owner;

	CityListErrorListener3(OrderStatusFragment orderStatusFragment) { owner = orderStatusFragment; }

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.progressDialog.dismiss();
		LogUtil.logError("city_list error == " + error.getMessage());
		if (owner.getActivity() != null) {
			ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.net_error));
		}
	}
}
