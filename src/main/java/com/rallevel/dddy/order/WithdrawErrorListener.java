package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Handles a transport failure of the withdraw request. It logs the Volley message and shows the
 * network toast only while getActivity() is non-null.
 */
class WithdrawErrorListener implements Response.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawErrorListener(WithdrawFragment withdrawfragment) {
        fragment = withdrawfragment;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        LogUtil.logError((new StringBuilder()).append(volleyerror.getMessage()).append("\u8D26\u6237\u8BE6\u60C5").append(" error").toString());
        if(fragment.getActivity() != null)
         ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.network_not_available_string));
        // Posted even when no toast is shown.
        fragment.handler.sendEmptyMessage(2);
    }
}
