/*
 * Volley success listener for order cancellation that only logs the server's reply; the response
 * must be a String or the cast throws.
 */
package com.rallevel.dddy.activity.tourist;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class CancelOrderListener implements Response.Listener {

    final TouristHomeActivity activity;

    CancelOrderListener(TouristHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        logCancelledOrder((String) response);
    }

    public void logCancelledOrder(String response) {
        LogUtil.logError("取消订单 == " + response);
    }
}
