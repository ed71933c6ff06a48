/*
 * Handles a failed Volley order-list request. It logs the message and shows a network-error toast
 * only while the fragment is attached.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class OrderErrorListener implements Response.ErrorListener {
    final OrderListFragment fragment;

    OrderErrorListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + "我的订单信息。。。。");
        if (this.fragment.getActivity() != null) {
            ToastUtil.showToast(this.fragment.getActivity(), ContextUtil.getString2(R.string.network_error));
        }

        // These two steps skip the getActivity check, so they run even when the fragment is
        // detached; they hide the content layout and post message 2 to the handler.
        this.fragment.contentLayout.setVisibility(View.GONE);
        this.fragment.handler.sendEmptyMessage(2);
    }
}
