/*
 * Handles a failed request for the user's coupons by logging it, showing the server-error toast
 * when the fragment is attached, and posting message 2 to the page's handler.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 个人优惠券
 */
class CouponErrorListener implements Response.ErrorListener {

    final TouristCouponPayFragment page;

    CouponErrorListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError rsp) {
        LogUtil.logError("我的优惠券 error == " + rsp.getMessage());
        if (page.getActivity() != null) {
            ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R.string.server_error));
        }
        // Posted whether or not the fragment is still attached.
        page.handler.sendEmptyMessage(2);
    }
}
