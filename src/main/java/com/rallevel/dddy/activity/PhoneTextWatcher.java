/*
 * Watches mobileEdit after each edit and toggles the clear icon. At exactly eleven characters it
 * enables loginButton and moves focus to codeEdit. It also enables registerButton when the code
 * already has four or more characters. Any other length disables both buttons and restores
 * loginButton's text from a resource string. It also stops the countdown: the seconds reset to
 * 120, handler messages are dropped, and the timer and task are cancelled.
 */
package com.rallevel.dddy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rallevel.dddy.util.ContextUtil;

/**
 * 输入框监听电话
 */
class PhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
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
            activity.clearMobileImage.setVisibility(View.GONE);
        } else {
            activity.clearMobileImage.setVisibility(View.VISIBLE);
        }

        if (s.length() == 11) {
            activity.loginButton.setEnabled(true);
            // Focus moves only when the phone field currently has it.
            if (activity.mobileEdit.isFocused()) {
                activity.mobileEdit.clearFocus();
                activity.codeEdit.requestFocus();
            }
            if (activity.codeEdit.getText().toString().length() >= 4) {
                activity.registerButton.setEnabled(true);
            }
        } else {
            activity.loginButton.setEnabled(false);
            activity.registerButton.setEnabled(false);
            activity.loginButton.setText(ContextUtil.getString2(2131165404));

            // E.g. editing an 11-digit number down to 10 in the middle of a countdown stops it and
            // puts the count back to 120.
            activity.countdownSeconds = 120;
            // A null token removes every pending callback and message on this handler, including
            // the what 0 ticks posted by LoginCountdownTask.
            activity.handler.removeCallbacksAndMessages(null);
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                // A cancelled java.util.Timer cannot schedule again, so restarting the countdown
                // needs a new Timer; purge drops cancelled tasks from its queue.
                activity.countdownTimer.purge();
            }
            if (activity.countdownTask != null) {
                activity.countdownTask.cancel();
            }
        }
    }
}
