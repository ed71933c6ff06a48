/*
 * Click handler that empties LoginActivity's verification-code field codeEdit by setting its text
 * to an empty string.
 */
package com.rallevel.dddy.activity;

import android.view.View;

/**
 * 清除验证码
 */
class ClearCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.codeEdit.setText("");
    }
}
