/*
 * Drives the resend-code countdown on LoginActivity's login button and fills in the code field.
 * Each code-0 message shows the current countdownSeconds and decrements it. At zero the handler
 * restores the button, resets the count to 120, and cancels the activity's pending handler
 * messages, timer and task. Code 1 carries a code string in msg.obj and writes it into codeEdit.
 */
package com.rallevel.dddy.activity;

import android.os.Handler;
import android.os.Message;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

class LoginCountdownHandler extends Handler {
    final LoginActivity activity;

    LoginCountdownHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (activity.countdownSeconds > 0) {
                    // The decrement happens after the value is read: with 5 seconds left the
                    // button shows 5 and the field becomes 4, so the count reaches 0 on the tick
                    // after 1 is shown.
                    activity.loginButton.setText("重新获取(" + activity.countdownSeconds--+")");
                    activity.loginButton.setEnabled(false);
                } else if (activity.countdownSeconds == 0) {
                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(ContextUtil.getString2(R.string.get_code));
                    activity.countdownSeconds = 120;
                    activity.handler.removeCallbacksAndMessages(null);
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                        activity.countdownTimer.purge();
                    }
                    if (activity.countdownTask != null) {
                        activity.countdownTask.cancel();
                    }

                }
                break;
            case 1:
                String code = (String) msg.obj;
                activity.codeEdit.setText(code);
                LogUtil.logError("短信数据库发生变化。。。" + code);
                break;
            default:
                break;
        }
    }
}
