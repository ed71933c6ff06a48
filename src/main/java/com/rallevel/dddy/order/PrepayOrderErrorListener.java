/*
 * Logs a failed prepay-order request and hides loadingLayout so the loading view ends. No toast is
 * shown and no retry follows.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.util.LogUtil;

class PrepayOrderErrorListener implements Response.ErrorListener {
    final TouristCouponPayFragment fragment;

    PrepayOrderErrorListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("生成预订单 error == " + error.getMessage());
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
