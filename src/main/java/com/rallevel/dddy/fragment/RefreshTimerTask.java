package com.rallevel.dddy.fragment;

import java.util.TimerTask;

//定时向界面发送消息
class RefreshTimerTask extends TimerTask {

    final BankCardBindFragment fragment;

    RefreshTimerTask(BankCardBindFragment fragment){
        this.fragment=fragment;
    }
    /**
     * The task to run should be specified in the implementation of the {@code run()}
     * method.
     */
    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(10);
    }
}
