/*
 * Volley success listener for the order detail request: it logs the body, sends what = 0 to the
 * owner's handler, then passes the raw string to showOrderDetail.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class OrderDetailResponseListener2 implements Response.Listener<String> {
    final OrderDetailFragment owner;

    OrderDetailResponseListener2(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onResponse(String string) {
        handleOrderDetail(string);
    }

    public void handleOrderDetail(String str) {
        LogUtil.logError(str + "我接到的订单详情");
        // In OrderMessageHandler, code 0 hides loggedInLayout and stops emptyImage's animation.
        this.owner.handler.sendEmptyMessage(0);
        this.owner.showOrderDetail(str);
    }
}
