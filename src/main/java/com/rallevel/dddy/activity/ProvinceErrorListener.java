/*
 * Handles a failed province-list request by logging the error message and sending message 5 to
 * BankDetailActivity's handler, matching the city and branch error listeners.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;

class ProvinceErrorListener implements Response.ErrorListener {
    final BankDetailActivity activity;
    ProvinceErrorListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("province == " + error.getMessage() + "   error");
        activity.handler.sendEmptyMessage(5);
    }
}
