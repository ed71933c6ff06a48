/*
 * Error side of the order-cancel request posted by TouristOrderFragment.cancelOrder. It shares
 * that request's progress dialog with CancelOrderSuccessListener2, so whichever of the two Volley
 * calls closes it. After that it logs the Volley message and, unlike the success path, leaves the
 * back stack alone.
 */
package com.rallevel.dddy.order;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CancelOrderErrorListener2 implements Response.ErrorListener {
    final TouristOrderFragment fragment;
    final ProgressDialog dialog;

    CancelOrderErrorListener2(TouristOrderFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Transport failures also close the dialog. The toast is shown only when getActivity() is non-null.
        dialog.dismiss();
        LogUtil.logError("取消订单 == " + volleyError.getMessage());
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.server_error));
        }
    }
}
