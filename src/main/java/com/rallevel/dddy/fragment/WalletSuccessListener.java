/*
 * Volley success handler for the wallet request: it logs the body, sends message 1 to stop the
 * loading animation, then passes the body to handleAccountResponse.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class WalletSuccessListener implements Response.Listener {
    final WalletFragment fragment;

    WalletSuccessListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleBalanceResponse((String) o);
    }

    public void handleBalanceResponse(String response) {
        LogUtil.logError(response + "我的钱包返回数据");
        // Message 1 is only queued here; the handler processes it later on its own looper, after
        // this call returns.
        fragment.handler.sendEmptyMessage(1);
        fragment.handleAccountResponse(response);
    }
}
