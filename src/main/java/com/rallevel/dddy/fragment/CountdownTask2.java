/*
 * Timer tick that posts message 10 to the fragment's handler, moving each tick from the timer
 * thread to the handler's thread.
 */
package com.rallevel.dddy.fragment;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {
    final WithdrawFragment fragment;

    CountdownTask2(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(10);
    }
}
