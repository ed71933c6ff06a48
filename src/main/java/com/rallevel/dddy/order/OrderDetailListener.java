package com.rallevel.dddy.order;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;

/**
 * 订单详情 成功回调
 */
class OrderDetailListener implements Response.Listener {

    final TouristCouponPayFragment page;

    OrderDetailListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderDetail((String) response);
    }

    public void handleOrderDetail(String response) {
        LogUtil.logError(response + "我接到的订单详情");
        // The body goes on unchanged, and empty or malformed replies are left to handleOrderDetail.
        page.handleOrderDetail(response);
    }
}
