/*
 * Click handler that empties LoginActivity's phone field mobileEdit by setting its text to an
 * empty string.
 */
package com.rallevel.dddy.activity;

import android.view.View;

/**
 * 清除手机号
 */
class ClearPhoneClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobileEdit.setText("");
    }
}
