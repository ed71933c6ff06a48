/*
 * Waits half a second on the thread that runs it, then posts message 100 to the withdraw
 * fragment's handler. The handler does the UI work for the missing-card case.
 */
package com.rallevel.dddy.fragment;

import android.os.SystemClock;

class DelayedRefreshRunnable implements Runnable {
    final WithdrawFragment owner;

    DelayedRefreshRunnable(WithdrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SystemClock.sleep(500L);
        owner.handler.sendEmptyMessage(100);
    }
}
