package com.rallevel.dddy.fragment;

class LogoutTask implements Runnable {
    final WalletFragment fragment;

    LogoutTask(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(SPUtils.logout()) {
            SPUtils.logoutHxIfNecessary();

            LogoutEvent logoutEvent = new LogoutEvent();
            EventBusProvider.post(logoutEvent);
            fragment.handler.sendEmptyMessage(100);
        }
    }
}
