/*
 * Handles a failed arrival-confirmation request for its OrderStatusFragment: it closes the
 * progress dialog that arriveOrder opened, logs the error message and shows the operation-failed
 * toast.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class ArriveErrorListener implements Response.ErrorListener {

    final OrderStatusFragment fragment;

    ArriveErrorListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
        LogUtil.logError("到达 errot == " + error.getMessage());

        // The toast is skipped once the fragment is detached from its activity, since there is
        // then no activity to show it on.
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.operation_failed));
        }

    }
}
