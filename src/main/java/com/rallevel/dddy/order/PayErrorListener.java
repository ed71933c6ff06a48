/*
 * Handles a network error on the payment-failure report request; it only logs the message, with no
 * toast and no change to the page.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.util.LogUtil;

/**
 * 支付失败 请求出错
 */
class PayErrorListener implements Response.ErrorListener {

    final TouristCouponPayFragment page;

    PayErrorListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError rsp) {
        LogUtil.logError("支付失败 errot == " + rsp.getMessage());
    }
}
