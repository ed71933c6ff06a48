/*
 * Volley error callback for the SMS code request made in requestSmsCode: logs the error and, while
 * the fragment is attached to an activity, shows the generic load-failure toast. The countdown
 * started with the request is left running.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class BindErrorListener implements Response.ErrorListener {
    final BankCardBindFragment owner;

    BindErrorListener(BankCardBindFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        LogUtil.logError(e.toString());
        LogUtil.logError("cash code  error");
        if (owner.getActivity() != null)
            ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.error_load_data));
    }
}
