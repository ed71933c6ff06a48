/*
 * Volley success callback for a GroupOrderFragment detail request. It casts the raw response to
 * String, logs it and hands it to the fragment's handleOrderDetail.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;

/**
 * 请求订单详情成功
 */
class OrderDetailResponseListener implements Response.Listener {
    final GroupOrderFragment fragment;

    OrderDetailResponseListener(GroupOrderFragment fragment_par) {
        fragment = fragment_par;
    }

    @Override
    public void onResponse(Object response) {
        handleDetail((String) response);
    }

    public void handleDetail(String str) {
        LogUtil.logError(str + "我接到的订单详情");
        fragment.handleOrderDetail(str);
    }
}
