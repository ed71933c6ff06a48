/*
 * Failure path for the bank list request. It logs the Volley message and shows a string-resource
 * toast only while getActivity() is non-null. It sends message 5 to the fragment's handler whether
 * or not the toast was shown.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class BankListErrorListener implements Response.ErrorListener {
    final BankSearchFragment fragment;

    BankListErrorListener(BankSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + "bankList error");
        if (this.fragment.getActivity() != null) {
            ToastUtil.showToast(this.fragment.getActivity(), ContextUtil.getString2(2131165370));
        }
        this.fragment.handler.sendEmptyMessage(5);
    }
}
