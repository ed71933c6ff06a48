/*
 * Handles a failed cancel-order request: it closes the page's progress dialog, logs the error
 * message and, while the fragment is attached, shows the generic server-error toast.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 取消订单 失败回调
 */
class CancelOrderErrorListener3 implements Response.ErrorListener {

    final TouristCouponPayFragment page;

    CancelOrderErrorListener3(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError rsp) {
        // Dismissed before anything else so the dialog never stays up after the request has
        // failed.
        page.progressDialog.dismiss();
        LogUtil.logError("取消订单 errot == " + rsp.getMessage());
        if (page.getActivity() != null) {
            ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R
                    .string.server_error));
        }
    }
}
