/*
 * Receives the city-list reply, logs it, sends message 4 to BankDetailActivity's handler and hands
 * the text to handleBankResponse, matching the branch and province listeners.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

@SuppressWarnings("rawtypes")
class CityListener implements Response.Listener {
    final BankDetailActivity activity;
    CityListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object s) {
        // The cast needs the request to deliver a String.
        handleCityResponse((String) s);
    }
    public void handleCityResponse(String s) {
        LogUtil.logError("city == " + s);
        activity.handler.sendEmptyMessage(4);
        activity.handleBankResponse(s);
    }
}
