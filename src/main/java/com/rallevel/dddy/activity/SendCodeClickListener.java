/*
 * Send-code button handler: stores the trimmed phone in activity.mobile and shows a toast if
 * AmountValidator rejects it. Otherwise it requests a code and then starts the countdown, in that
 * order.
 */
package com.rallevel.dddy.activity;

import android.view.View;

import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 发送验证码按钮监听
 */
class SendCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobile = activity.mobileEdit.getText().toString().trim();
        if (!AmountValidator.isPhoneNumber(activity.mobile)) {
            ToastUtil.showToast(activity, "不是手机号");
        } else {
            activity.requestIdentifyCode();
            activity.startCountdown();
        }
    }
}
