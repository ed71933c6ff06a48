/*
 * Handles the server's answer to an order-cancel request. A JSON body whose boolean "ret" is true
 * unwinds the back stack, and any other outcome shows a toast. The progress dialog from
 * WaitingOrderFragment.cancelOrder is closed in both the filled and the empty branch.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CancelSuccessListener implements Listener<String> {
    final WaitingOrderFragment orderFragment;

    CancelSuccessListener(WaitingOrderFragment waitingOrderFragment) {
        this.orderFragment =waitingOrderFragment;
    }

    @Override
    public void onResponse(String s) {

        onCancelSuccess(s);
    }


    public void onCancelSuccess(String s) {
        if(!TextUtils.isEmpty(s)){
            orderFragment.progressDialog.dismiss();
            LogUtil.logError(""+s);
            try {
                // getBoolean throws JSONException when the body is not JSON or lacks "ret"; that
                // case is only printed, and the dialog has already been dismissed above.
                if (new JSONObject(s).getBoolean("ret")) {
                    // POP_BACK_STACK_INCLUSIVE removes the BookingFragment entry as well as every
                    // entry added after it.
                    orderFragment.getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else if (orderFragment.getActivity() != null) {
                    ToastUtil.showToast(orderFragment.getActivity(), ContextUtil.getString2(R.string.server_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            if(orderFragment.getActivity()!=null){
                ToastUtil.showToast(orderFragment.getActivity(), ContextUtil.getString2(R.string.service_error));
            }
            orderFragment.progressDialog.dismiss();
        }
    }
}
