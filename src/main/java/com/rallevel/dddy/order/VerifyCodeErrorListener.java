/*
 * Volley error callback for the verification code request. It logs the error and a fixed tag, then
 * shows the network toast if the fragment is attached. Unlike WithdrawErrorListener, it posts
 * nothing to the handler.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class VerifyCodeErrorListener implements Response.ErrorListener
{

	VerifyCodeErrorListener(WithdrawFragment withdrawfragment) {
        fragment = withdrawfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        // Throwable.toString gives the exception class name followed by the message, so the log is
        // never empty even when the message is null.
        LogUtil.logError(volleyerror.toString());
        LogUtil.logError("cash code  error");
        if(fragment.getActivity() != null)
        ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.network_not_available_string));
    }

    final WithdrawFragment fragment;
}
