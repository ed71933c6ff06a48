/*
 * Handles a failed account detail request. It logs the error, shows a network error toast on the
 * fragment's activity, and sends message 2 so AccountHandler hides the loading view and shows the
 * retry view.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class AccountDetailErrorListener implements Response.ErrorListener{
	final AccountFragment outer;
	AccountDetailErrorListener(AccountFragment route){
		outer = route;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError(error.getMessage() + "账户详情 error");
		ToastUtil.showToast(outer.getActivity(),
				ContextUtil.getString2(R.string.network_error));
		outer.handler.sendEmptyMessage(2);
	}
}
