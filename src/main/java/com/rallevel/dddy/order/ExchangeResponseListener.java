package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;

class ExchangeResponseListener implements Response.Listener<String> {
    final TouristCouponPayFragment fragment;

    ExchangeResponseListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        this.handleExchange(response);
    }

    public void handleExchange(String response) {
        LogUtil.logError(response + " -- 兑换 --");
        // The loading view is hidden before the raw response goes to handleExchangeResult, whatever it
        // contains.
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.handleExchangeResult(response);
    }
}
