/*
 * Receives the reply to the payment-failure report and only logs it; the page state, dialogs and
 * handler are left unchanged.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;

/**
 * 支付失败 请求回调
 */
class PayFailureListener implements Response.Listener {

    final TouristCouponPayFragment page;

    PayFailureListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        handlePayFailure((String) response);
    }

    public void handlePayFailure(String response) {
        LogUtil.logError("支付失败 == " + response);
    }
}
