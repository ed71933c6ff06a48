/*
 * Each timer run posts an empty what = 1 message to owner.handler and does no other work.
 */
package com.rallevel.dddy.fragment;

import java.util.TimerTask;

class RefreshTimerTask2 extends TimerTask {

    final OrderListFragment2 owner;

    RefreshTimerTask2(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.handler.sendEmptyMessage(1);

    }
}
