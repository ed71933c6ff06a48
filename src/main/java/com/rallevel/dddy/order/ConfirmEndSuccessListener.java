/*
 * Volley success callback for the confirm-end request of OrderDetailFragment. handleConfirmEnd
 * closes the progress dialog; on a true ret it stops the owner's location client, stores tracking
 * preferences and switches the view to the ended state. A false ret maps errcode to a toast. For
 * 12014 it pops the back stack, unlike the arrival, cancel and start-service handlers, which
 * finish the activity.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmEndSuccessListener implements Response.Listener<String> {
    final OrderDetailFragment owner;

    ConfirmEndSuccessListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleConfirmEnd(response);
    }

    public void handleConfirmEnd(String response) {
        LogUtil.logError("确认结束 == " + response);
        owner.progressDialog.dismiss();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getBoolean throws when ret is missing, which lands in the catch, where the stack
                // trace is printed and the screen is left as it was.
                boolean ret = jsonObject.getBoolean("ret");
                if (ret) {
                    // Location updates stop before the preferences are rewritten: locationTag 3
                    // and act 4 are stored, with the owner's type as pl and orderId as oid, the
                    // same keys the start-service handler fills with act 3.
                    owner.locationClient.stop();
                    PrefUtil.putString2("locationTag", "3");
                    PrefUtil.putString2("act", "4");
                    PrefUtil.putString2("pl", owner.type +"");
                    PrefUtil.putString2("oid", owner.orderId);//订单id

                    // The button now offers evaluation, cancelling is hidden, the status icon
                    // changes and orderStatus becomes 2.
                    owner.actionButton.setText("去评价");
                    owner.cancelButtonView.setVisibility(View.GONE);
                    owner.statusView.setText("服务结束");
                    owner.statusIcon.setImageResource(R.mipmap.fd_icon_006);
                    owner.orderStatus = 2;
                } else {
                    String errcode = jsonObject.getString("errcode");
                    if (errcode.equals("21047")) {
                        if (owner.getActivity() != null) {
                            ToastUtil.showToast(owner.getActivity(), "时间过短无法结束");
                        }

                    } else if (errcode.equals("12014")) {
                        if (owner.getActivity() != null) {
                            ToastUtil.showToast(owner.getActivity(), "用户未登录");
                        }
                        // POP_BACK_STACK_INCLUSIVE removes every entry down to and including the
                        // one named after OrderListFragment; getFragmentManager returns null once
                        // the fragment is detached, hence the check.
                        if (owner.getFragmentManager() != null) {
                            owner.getFragmentManager().popBackStack(
                                    OrderListFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }

                    } else {
                        if (owner.getActivity() != null) {
                            ToastUtil.showToast(owner.getActivity(),
                                    ContextUtil
                                            .getString2(R.string.str_toast_transmit_system_busy_later));
                        }

                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            if (owner.getActivity() != null) {
                ToastUtil.showToast(owner.getActivity(), ContextUtil
                        .getString2(R.string.str_toast_transmit_system_busy_later));
            }

        }
    }
}
