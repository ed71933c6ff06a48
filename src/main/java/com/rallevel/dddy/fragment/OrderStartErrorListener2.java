/*
 * Volley error callback for the order start request: it logs the error message and, while the
 * fragment is attached, shows a centred no-network toast.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class OrderStartErrorListener2 implements Response.ErrorListener {
    final OrderFragment fragment;

    OrderStartErrorListener2(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("error 订单开始了： " + error.getMessage());
        // The check keeps a null activity from reaching the toast after the fragment has been
        // detached.
        if (fragment.getActivity() != null)
            ToastUtil.showCenterToast(this.fragment.getActivity(), ContextUtil.getString2(R.string.no_net));
    }
}
