/*
 * Runs on the executor after a bank tap. It reads the entry at the tapped position from allBanks,
 * stores its name, icon and code in preferences, then sends message 6. The position is used
 * directly as an index into allBanks.
 */
package com.rallevel.dddy.fragment;

import com.rallevel.dddy.bean.BankInfoBean;
import com.rallevel.dddy.util.PrefUtil;

class BankSelectRunnable implements Runnable {
    final BankItemClickListener listener;
    final int position;

    BankSelectRunnable(BankItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        BankInfoBean.BankData data = listener.fragment.allBanks.get(position);
        PrefUtil.putString2("bankName", data.name);
        PrefUtil.putString2("bankIconUrl", data.icon);
        PrefUtil.putString2("bankCode", data.code);
        listener.fragment.handler.sendEmptyMessage(6);
    }
}
