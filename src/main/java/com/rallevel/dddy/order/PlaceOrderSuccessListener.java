/*
 * Receives the body of a successful preview-order request, logs it and passes it to
 * TouristOrderFragment.handleOrderResult, which does all the parsing. The cast assumes the request
 * delivers a String.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;

class PlaceOrderSuccessListener implements Response.Listener {
    final TouristOrderFragment fragment;

    PlaceOrderSuccessListener(TouristOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handlePlaceOrderResponse((String) response);
    }

    public void handlePlaceOrderResponse(String response) {
        LogUtil.logError("游客下单：" + response);
        fragment.handleOrderResult(response);
    }
}
