/*
 * Receives a successful Volley response, logs it, hides the fragment's content layout and passes
 * the text to parseOrders.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class OrderResponseListener implements Response.Listener {
    final OrderListFragment fragment;

    OrderResponseListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so a response of any other type throws
        // ClassCastException here.
        this.handleResponse((String) response);
    }

    public void handleResponse(String response) {
        LogUtil.logError(response + "我的订单信息。。。。");
        this.fragment.contentLayout.setVisibility(View.GONE);
        this.fragment.parseOrders(response);
    }
}
