/*
 * Handles a failed order-detail request by logging the Volley error message and showing the
 * server-error toast.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class OrderDetailErrorListener2 implements Response.ErrorListener {

    final TouristCouponPayFragment page;

    OrderDetailErrorListener2(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError rsp) {
        LogUtil.logError(rsp.getMessage());
        // No handler message is posted and no dialog is dismissed, so the page stays as it was.
        ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R.string.server_error));
    }
}
