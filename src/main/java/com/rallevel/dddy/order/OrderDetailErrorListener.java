/*
 * Volley error callback for the order detail request. It logs the whole error and shows the busy
 * toast while attached, then sends what 2 to the owner's messageHandler. Unlike the action
 * listeners, it leaves progressDialog untouched.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class OrderDetailErrorListener implements Response.ErrorListener {
    final OrderDetailFragment owner;

    OrderDetailErrorListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.toString());
        if (owner.getActivity() != null) {
            ToastUtil.showToast(
                    owner.getActivity(),
                    ContextUtil.getString2(R.string.str_toast_transmit_system_busy_later));
        }
        owner.messageHandler.sendEmptyMessage(2);

    }
}
