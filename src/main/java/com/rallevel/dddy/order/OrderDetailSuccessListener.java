/*
 * Volley success callback for the order detail request. It logs the raw body and posts what 0 to
 * the owner's messageHandler, then hands the string to the owner's handleOrderDetail to parse.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class OrderDetailSuccessListener implements Response.Listener<String> {
    final OrderDetailFragment owner;

    OrderDetailSuccessListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleOrderDetail(response);
    }

    public void handleOrderDetail(String response) {
        LogUtil.logError(response + "我接到的订单详情");
        owner.messageHandler.sendEmptyMessage(0);
        owner.handleOrderDetail(response);
    }
}
