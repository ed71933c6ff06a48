/*
 * Handles a failed coupon-list request. It logs the error, shows the generic error toast only
 * while the fragment has an activity, and sends message 2 so PayHandler shows loginLayout and
 * hides couponEmptyLayout.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CouponListErrorListener implements Response.ErrorListener {
    final TouristCouponPayFragment fragment;

    CouponListErrorListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("我的优惠券 error == " + error.getMessage());
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
        }

        fragment.handler.sendEmptyMessage(2);
    }
}
