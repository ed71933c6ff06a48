/*
 * Volley error callback for a start-order request on GroupOrderFragment. It logs the error message
 * and shows the network error toast while the fragment is attached.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/** Responds to errors starting the order.  */
class OrderStartErrorListener implements Response.ErrorListener {
    final GroupOrderFragment fragment;

    OrderStartErrorListener(GroupOrderFragment fragment_par) {
        fragment = fragment_par;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("error 订单开始了： " + error.getMessage());
        // Unlike the detail error path, this sends no handler message, so the screen stays as it
        // was.
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.net_err));
        }
    }
}
