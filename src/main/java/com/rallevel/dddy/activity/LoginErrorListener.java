/*
 * Volley error callback that logs a fixed "error" line and shows the resource string with that
 * numeric ID as a toast; unlike LoginErrorResponseListener it leaves progressLayout as it is.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 联网失败监听
 */
class LoginErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError("error");
        ToastUtil.showToast(activity, ContextUtil.getString2(2131165370));
    }
}
