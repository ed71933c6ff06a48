/*
 * Login button handler. It checks that the phone number is valid and that an identity is chosen,
 * stopping with a toast otherwise. It then copies the trimmed phone number, the code and the push
 * client id from PushManager into LoginActivity's fields, hides the keyboard and calls login().
 * All of these fields are filled before login() is called.
 */
package com.rallevel.dddy.activity;

import android.view.View;

import com.igexin.sdk.PushManager;
import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 登陆按钮监听
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // identify is written from appId before any validation, so even a tap that is rejected
        // below still overwrites the stored value.
        PrefUtil.putString2("identify", activity.appId);
        if (!AmountValidator.isPhoneNumber(activity.mobileEdit.getText().toString())) {
            ToastUtil.showToast(activity, "不是手机号码,请重新输入！");
            return;
        }
        int checkedRadioButtonId = activity.userTypeGroup.getCheckedRadioButtonId();
        LogUtil.logError("checkedRadioButtonId == " + checkedRadioButtonId);
        // -1 is RadioGroup's value when no button is checked.
        if (checkedRadioButtonId == -1) {
            ToastUtil.showToast(activity, "请选择您的登陆身份");
            return;
        }
        activity.mobile = activity.mobileEdit.getText().toString().trim();
        // This phone number may be replaced later by the one the server returns in
        // LoginResponseListener.
        PrefUtil.putString2("phonenum", activity.mobile);
        activity.identifyCode = activity.codeEdit.getText().toString().trim();
        activity.clientId = PushManager.getInstance().getClientid(ContextUtil.getAppContext());

        //关闭键盘
        KeyboardUtil.hideKeyboard(activity.codeEdit);
        KeyboardUtil.hideKeyboard(activity.mobileEdit);

        activity.login();
    }
}
