/*
 * Volley success callback for loadBankInfo: casts the reply to String, logs it and hands it to
 * handleBankInfo, which parses and applies it.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class BindResponseListener implements Response.Listener {
    final BankCardBindFragment owner;

    BindResponseListener(BankCardBindFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        LogUtil.logError(response + "绑定的银行卡信息");
        owner.handleBankInfo(response);
    }
}
