/*
 * Volley success callback for the arrival request of OrderDetailFragment, working on the owner's
 * progress dialog, views and orderStatus. handleArrival closes the dialog and parses the JSON
 * body. On a true ret it moves the screen to the arrived state; otherwise it maps errcode to a
 * toast, and for 12014 it sets isGoHome and finishes the activity. Unparseable JSON only prints
 * the stack trace, and an empty body shows the busy toast.
 */
package com.rallevel.dddy.order;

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

class ArrivalSuccessListener implements Response.Listener<String> {
    final OrderDetailFragment owner;

    ArrivalSuccessListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleArrival(response);
    }

    public void handleArrival(String response) {
        LogUtil.logError("到达 == " + response);
        owner.progressDialog.dismiss();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getBoolean and getString throw when a key is missing, so errcode must be present
                // even in a successful response; without it control jumps to the catch and the
                // view is not updated.
                boolean ret = jsonObject.getBoolean("ret");
                String errcode = jsonObject.getString("errcode");
                if (ret) {
                    // The button now offers ending and paying the guide, cancelling is hidden, and
                    // orderStatus records the arrived state as 12.
                    owner.actionButton.setText("确认结束付款给导游");
                    owner.cancelButtonView.setVisibility(View.GONE);
                    owner.statusView.setText("到达指定地点");
                    owner.orderStatus = 12;

                } else {
                    // Codes are compared as strings: 21047 shows a time-too-short toast, 12014 a
                    // not-logged-in toast, and any other code the busy toast.
                    switch (errcode) {
                        case "21047":
                            if (owner.getActivity() != null) {
                                ToastUtil.showToast(owner.getActivity(), "时间过短无法结束");
                            }

                            break;
                        case "12014":
                            // isGoHome is written before finish(), so the flag is already stored
                            // when the activity closes.
                            ToastUtil.showToast(owner.getActivity(), "用户未登录");
                            // 直接返回首页
                            PrefUtil.putBoolean2("isGoHome", true);
                            if (owner.getActivity() != null) {
                                owner.getActivity().finish();
                            }

                            break;
                        default:
                            if (owner.getActivity() != null) {
                                ToastUtil.showToast(owner.getActivity(),
                                        ContextUtil.getString2(R.string.str_toast_transmit_system_busy_later));
                            }

                            break;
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
