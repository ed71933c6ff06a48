/*
 * Volley error callback for the appraisal submit that AppraiseFragment posts. It closes the
 * fragment's progress dialog, logs the error message and shows the request-failure toast.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class AppraiseErrorListener implements Response.ErrorListener{
	final AppraiseFragment owner;

	AppraiseErrorListener(AppraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// submitAppraise always creates and shows progressDialog before it posts, so the dialog is
		// non-null here.
		owner.progressDialog.dismiss();
		LogUtil.logError("评价 error == " + error.getMessage());
		// The toast is skipped once the fragment is detached, because there is no activity to show
		// it in.
		if(owner.getActivity() != null){
			ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.request_fail));
		}
	}
}
