/*
 * Volley error listener for order requests: it logs the message when there is one, shows a
 * network-service toast while attached, and always sends what = 3 to the owner's handler.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.ContextUtil;

class OrderErrorListener implements Response.ErrorListener {
    final OrderDetailFragment owner;

    OrderErrorListener(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // getMessage() can be null, so logging is skipped in that case.
        if (volleyError.getMessage() != null) {
            LogUtil.logError(volleyError.getMessage());
        }
        if (this.owner.getActivity() != null) {
            ToastUtil.showToast(this.owner.getActivity(), ContextUtil.getString2(R.string.hint_net_service_exception));
        }
        // Sent even when the fragment is detached; OrderMessageHandler's code 3 shows
        // loggedOutLayout and hides loggedInLayout.
        this.owner.handler.sendEmptyMessage(3);
    }
}
