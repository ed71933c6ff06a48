/*
 * Handles the verification-code response for the withdraw fragment by logging the raw text and
 * showing a centred success or failure toast.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class SmsCodeListener implements Response.Listener {
    final WithdrawFragment owner;

    SmsCodeListener(WithdrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleSmsResponse((String) response);
    }

    public void handleSmsResponse(String data) {

        LogUtil.logError("" + data);
        try {
            // A true flag in the JSON gives the success toast and false the failure toast.
            // Malformed JSON or a missing flag goes to the catch, which only prints the stack
            // trace, so no toast appears.
            JSONObject json = new JSONObject(data);
            boolean ret = json.getBoolean("");
            if (ret) {
                if (owner.getActivity() != null) {
                    ToastUtil.showCenterToast(owner.getActivity(), "发送验证码成功！");
                }
            } else {
                if (owner.getActivity() != null) {
                    ToastUtil.showCenterToast(owner.getActivity(), "发送验证码失败！");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
