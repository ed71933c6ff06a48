/*
 * Handles a failed coupon exchange request. It logs the error, shows a poor-network toast only
 * while the fragment has an activity, and hides loadingLayout so the loading view does not stay up
 * after the failure.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class ExchangeErrorListener implements Response.ErrorListener {
    final TouristCouponPayFragment fragment;

    ExchangeErrorListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + " 兑换 error");
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), "网络不给力...");
        }

        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
