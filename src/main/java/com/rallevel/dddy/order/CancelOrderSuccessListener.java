/*
 * Volley success callback for the cancel request of OrderDetailFragment. handleCancelOrder closes
 * the owner's progress dialog and parses the body. A true ret finishes the hosting activity, so
 * the detail screen closes rather than being redrawn. On a false ret, 12014 shows a not-logged-in
 * toast, sets isGoHome and finishes the activity, and other codes show the busy toast.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderSuccessListener implements Response.Listener<String> {
    final OrderDetailFragment owner;

    CancelOrderSuccessListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleCancelOrder(response);
    }

    public void handleCancelOrder(String response) {
        LogUtil.logError("取消订单 == " + response);
        owner.progressDialog.dismiss();
        if (!TextUtils.isEmpty(response)) {
            try {
                // errcode is read only in the false branch, so a successful body needs just ret;
                // malformed JSON or a missing key is printed and otherwise ignored.
                JSONObject jsonObject = new JSONObject(response);
                boolean ret = jsonObject.getBoolean("ret");
                if (ret) {
                    if (owner.getActivity() != null) {
                        owner.getActivity().finish();
                    }

                } else {
                    String errcode = jsonObject.getString("errcode");
                    // An empty body skips parsing and falls to the busy toast in the outer else.
                    if (errcode.equals("12014")) {
                        ToastUtil.showToast(owner.getActivity(), "用户未登录");
                        // 直接返回首页
                        PrefUtil.putBoolean2("isGoHome", true);
                        if (owner.getActivity() != null) {
                            owner.getActivity().finish();
                        }

                    } else {
                        if (owner.getActivity() != null) {
                            ToastUtil.showToast(owner.getActivity(),
                                    ContextUtil.getString2(R.string.str_toast_transmit_system_busy_later));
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
