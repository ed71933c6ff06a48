/*
 * Watches the verification-code field and acts only after each edit. It toggles the clear-code
 * icon on emptiness and enables registerButton only when the code has at least four characters and
 * mobileEdit holds exactly eleven. It also hides the keyboard once the code reaches four
 * characters.
 */
package com.rallevel.dddy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rallevel.dddy.util.KeyboardUtil;

/**
 * 输入框监听验证码
 */
class CodeTextWatcher implements TextWatcher {
    final LoginActivity activity;

    CodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.clearCodeImage.setVisibility(View.GONE);
        } else {
            activity.clearCodeImage.setVisibility(View.VISIBLE);
        }

        // E.g. code "1234" with an 11-digit number enables the button; a 10-digit number keeps it
        // disabled whatever the code is.
        if (s.length() >= 4 && activity.mobileEdit.getText().toString().length() == 11) {
            activity.registerButton.setEnabled(true);
        } else {
            activity.registerButton.setEnabled(false);
        }
        // 输入4位验证码后隐藏键盘
        if (s.length() == 4) {
            // The check is equality, so it fires whenever the length lands on four, including when
            // deleting back from five.
            KeyboardUtil.hideKeyboard(activity.codeEdit);
        }
    }
}
