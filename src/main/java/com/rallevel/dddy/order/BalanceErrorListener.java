/*
 * Handles a failed balance request. It shows the generic error toast only while the fragment has
 * an activity, logs the error, and sends message 2 so PayHandler shows loginLayout and hides
 * couponEmptyLayout.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class BalanceErrorListener implements Response.ErrorListener {
    final TouristCouponPayFragment fragment;

    BalanceErrorListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
        }

        LogUtil.logError("我的余额 error == " + error.getMessage());
        fragment.handler.sendEmptyMessage(2);
    }
}
