/*
 * Runnable that WalletFragment submits to an executor; it sends message 100 to the given handler
 * only when the stored token is empty, and WalletHandler treats 100 as a request to finish the
 * activity.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.text.TextUtils;

import com.rallevel.dddy.util.PrefUtil;

public class LogoutTask implements Runnable {
    final Handler handler;

    public LogoutTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if(TextUtils.isEmpty(PrefUtil.getString("token", ""))) {
            handler.sendEmptyMessage(100);
        }
    }
}
