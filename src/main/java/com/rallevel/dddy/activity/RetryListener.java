/*
 * Waits 500 ms on whichever thread runs it, then posts message 6 to the activity's handler, which
 * handles it on its own thread.
 */
package com.rallevel.dddy.activity;

import android.os.SystemClock;

// 没有可选条目时，稍候关闭选择页
class RetryListener implements Runnable {
    final BankDetailActivity activity;

    RetryListener(BankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemClock.sleep(500L);
        activity.handler.sendEmptyMessage(6);
    }
}
