/*
 * Handles a failed order-cancel request for WaitingOrderFragment: it logs the error text, shows a
 * service-error toast only while the fragment is still attached to an activity, and then closes
 * the progress dialog that cancelOrder opened.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CancelErrorListener implements ErrorListener {
    final WaitingOrderFragment orderFragment;

    CancelErrorListener(WaitingOrderFragment waitingOrderFragment) {
        this.orderFragment = waitingOrderFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError(""+ volleyError.getMessage());
        if(orderFragment.getActivity()!=null){
            ToastUtil.showToast(orderFragment.getActivity(), ContextUtil.getString2(R.string.service_error));
        }
        orderFragment.progressDialog.dismiss();
    }
}
