/*
 * Volley success handler for the order list request: it logs the body, hides the loading view and
 * hands the body to the fragment's parseOrderList.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class OrderListSuccessListener implements Response.Listener {
    final OrderListFragment fragment;

    OrderListSuccessListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        // The listener is a raw type, so the cast is not checked at compile time; a response that
        // is not a String throws ClassCastException here.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        LogUtil.logError(response + "我的订单信息。。。。");
        fragment.loadingView.setVisibility(View.GONE);
        fragment.parseOrderList(response);
    }
}
