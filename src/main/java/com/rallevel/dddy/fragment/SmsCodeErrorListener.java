/*
 * Handles a failed verification-code request by logging the error and showing a network-error
 * toast. The toast is shown only while the fragment is attached.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class SmsCodeErrorListener implements Response.ErrorListener {
    final WithdrawFragment owner;

    SmsCodeErrorListener(WithdrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        LogUtil.logError(error.toString());
        LogUtil.logError("cash code  error");
        if (owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.request_network_error));
        }
    }
}
