/*
 * Volley error callback for a GroupOrderFragment detail request. It shows the network error toast
 * while the fragment is attached, then sends message 3 to the fragment's handler.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 查询订单详情，失败
 */
class OrderRequestErrorListener implements Response.ErrorListener {
    final GroupOrderFragment fragment;

    OrderRequestErrorListener(GroupOrderFragment fragment_par) {
        fragment = fragment_par;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(fragment.getActivity()!=null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.net_err));
        }
        // Message 3 is sent even after the fragment is detached, unlike the toast above it.
        fragment.handler.sendEmptyMessage(3);
    }
}
