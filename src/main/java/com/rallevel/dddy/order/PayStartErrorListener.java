/*
 * Handles a failed pay-start request by logging the error and hiding loadingLayout. No toast is
 * shown and no order request follows.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.util.LogUtil;

class PayStartErrorListener implements Response.ErrorListener {
    final TouristCouponPayFragment fragment;

    PayStartErrorListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("开始支付 == error " + error.getMessage());
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
