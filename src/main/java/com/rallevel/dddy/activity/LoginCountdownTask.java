/*
 * Timer task that posts an empty message with what 0 to LoginActivity's handler each time it
 * fires, so the countdown work runs on the handler's thread rather than the Timer's own thread.
 */
package com.rallevel.dddy.activity;

import java.util.TimerTask;

/**
 * 倒计时
 */
class LoginCountdownTask extends TimerTask {

    final LoginActivity activity;

    LoginCountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
