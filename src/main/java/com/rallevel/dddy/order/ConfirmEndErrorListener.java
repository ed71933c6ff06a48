/*
 * Volley error callback for the confirm-end request of OrderDetailFragment. It closes the owner's
 * progress dialog and logs the error message. If the fragment still has an activity, it shows the
 * generic system-busy toast.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class ConfirmEndErrorListener implements Response.ErrorListener {
    final OrderDetailFragment owner;

    ConfirmEndErrorListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        LogUtil.logError("确认结束 error == " + error.getMessage());
        if (owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), ContextUtil
                    .getString2(R.string.str_toast_transmit_system_busy_later));
        }

    }
}
