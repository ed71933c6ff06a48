/*
 * Handles the Volley reply to the SMS code request for LoginActivity: the response is cast to a
 * String, logged, parsed as JSON, and its boolean ret field selects a success or a failure toast.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSmsResponseListener implements Response.Listener {
    final LoginActivity activity;

    LoginSmsResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSmsResult((String) response);
    }

    public void handleSmsResult(String response) {
        LogUtil.logError(response);
        try {
            // Malformed JSON or a missing ret field lands in the catch block, so no toast is shown
            // at all.
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("ret")) {
                ToastUtil.showCenterToast(activity, "发送验证码成功！");
            } else {
                ToastUtil.showCenterToast(activity, "发送验证码失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
