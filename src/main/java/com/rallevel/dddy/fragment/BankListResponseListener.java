/*
 * Handles a successful bank list reply. It caches the raw response in preferences under
 * "bankList", logs it, and passes the same string to the fragment's handleBankResponse. The cache
 * is written before the fragment sees the data.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

class BankListResponseListener implements Response.Listener<String> {
    final BankSearchFragment fragment;

    BankListResponseListener(BankSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleBankList(response);
    }

    public void handleBankList(String response) {
        PrefUtil.putString2("bankList", response);
        LogUtil.logError(response + "bankList");
        fragment.handleBankResponse(response);
    }
}
