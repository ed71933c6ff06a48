/*
 * Handles a failed my-payment request: it logs the error, shows the server-error toast while
 * attached, and posts message 2 to the page's handler, as the empty-reply path of
 * PaymentSuccessListener does.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 我的付款 失败回调
 */
class PaymentErrorListener implements Response.ErrorListener {

    final TouristCouponPayFragment page;

    PaymentErrorListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError rsp) {
        LogUtil.logError("我的付款 error == " + rsp.getMessage());
        if (page.getActivity() != null) {
            ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R
                    .string.server_error));
        }
        page.handler.sendEmptyMessage(2);
    }
}
