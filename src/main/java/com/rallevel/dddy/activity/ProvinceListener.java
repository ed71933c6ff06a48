/*
 * Receives the province-list reply, logs it, sends message 4 to BankDetailActivity's handler and
 * passes the text to handleBankResponse, matching the city and branch listeners.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

@SuppressWarnings("rawtypes")
class ProvinceListener implements Response.Listener {
    final BankDetailActivity activity;
    ProvinceListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object s) {
        // A response that is not a String throws ClassCastException at this cast.
        handleProvinceResponse((String) s);
    }
    public void handleProvinceResponse(String s) {
        LogUtil.logError("省份：" + s);
        activity.handler.sendEmptyMessage(4);
        activity.handleBankResponse(s);
    }
}
