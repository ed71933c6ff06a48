/*
 * Volley error callback for the cancel-order request of OrderDetailFragment. It dismisses the
 * owner's progress dialog before the activity check, so the dialog closes even after detach. It
 * then logs the message and, while attached, shows the system-busy toast.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CancelOrderErrorListener implements Response.ErrorListener {
    final OrderDetailFragment owner;

    CancelOrderErrorListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        LogUtil.logError("取消订单 errot == " + error.getMessage());
        if (owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), ContextUtil
                    .getString2(R.string.str_toast_transmit_system_busy_later));
        }

    }
}
