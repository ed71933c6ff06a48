/*
 * Receives the bound-card reply, logs it with a label, and passes the raw string to the fragment's
 * handleBankInfo. This listener does no empty or format check of its own.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class BindCardResponseListener implements Response.Listener<String> {
    final WithdrawFragment fragment;

    BindCardResponseListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleBindResponse(response);
    }

    public void handleBindResponse(String response) {
        LogUtil.logError(response + "绑定的银行卡信息");
        fragment.handleBankInfo(response);
    }
}
