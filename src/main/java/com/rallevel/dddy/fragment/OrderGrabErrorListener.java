package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Handles a failed order grab. The string-resource toast shows only when getActivity() is non-null, and the
 * loading overlay is hidden in every case.
 */
class OrderGrabErrorListener implements Response.ErrorListener {

    final OrderListFragment2 owner;

    OrderGrabErrorListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError(volleyError.getMessage() + "抢单error");
        if (owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(2131165370));
        }
        owner.loadingLayout.setVisibility(View.GONE);
    }
}
