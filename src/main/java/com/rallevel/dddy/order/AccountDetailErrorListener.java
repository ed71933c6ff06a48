/*
 * Failure side of the account detail request for TouristAccountFragment; besides logging and the
 * guarded toast, it reports the failure to the fragment's handler as message 2.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Handles a failed account detail request. It logs the Volley message and toasts only while getActivity() is
 * non-null.
 */
class AccountDetailErrorListener implements Response.ErrorListener
{
    final TouristAccountFragment fragment;

    AccountDetailErrorListener(TouristAccountFragment touristaccountfragment) {
        super();
        this.fragment = touristaccountfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        // StringBuilder turns a null Volley message into the text "null", so the log line is never
        // empty; a fixed tag and " error" follow it.
        LogUtil.logError((new StringBuilder()).append(volleyerror.getMessage()).append("\u8D26\u6237\u8BE6\u60C5").append(" error").toString());
        if(fragment.getActivity() != null)
        {
         ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.network_not_available_string));
        }
        // Posted outside the getActivity() check, so the handler gets the failure even when the
        // fragment is detached.
        fragment.handler.sendEmptyMessage(2);
    }
}
