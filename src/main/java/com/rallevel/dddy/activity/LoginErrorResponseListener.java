/*
 * Volley error callback for the login request. It logs the full VolleyError and shows the same
 * resource string used by the other login failure paths. It also hides progressLayout, so the
 * progress view does not stay up after the failed request.
 */
package com.rallevel.dddy.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 联网失败监听
 */
class LoginErrorResponseListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginErrorResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError("error::::::::::::::" + volleyError.toString());
        ToastUtil.showToast(activity, ContextUtil.getString2(2131165370));
        activity.progressLayout.setVisibility(View.GONE);
    }
}
