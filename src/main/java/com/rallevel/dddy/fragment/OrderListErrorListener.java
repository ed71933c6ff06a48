/*
 * Volley error handler for the order list request: it logs the message, shows a network-error
 * toast while the fragment is attached, hides the loading view and sends message 2 to the
 * fragment's handler.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class OrderListErrorListener implements Response.ErrorListener {
    final OrderListFragment fragment;

    OrderListErrorListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + "我的订单信息。。。。");
        // getActivity returns null once the fragment is detached, so only the toast is skipped;
        // the loading view and the handler message are still touched.
        if(fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.net_error));
        }
        fragment.loadingView.setVisibility(View.GONE);
        fragment.handler.sendEmptyMessage(2);
    }
}
