/*
 * Runs an Alipay PayTask on the order string and sends the raw result string to the fragment's
 * handler as message 100, where PayHandler parses it and acts on the status.
 */
package com.rallevel.dddy.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    final TouristCouponPayFragment fragment;
    final String payInfo;

    AlipayRunnable(TouristCouponPayFragment fragment, String payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(this.fragment.getActivity());
        String result = payTask.pay(this.payInfo);
        Message message = new Message();
        message.what = 100;
        message.obj = result;
        fragment.handler.sendMessage(message);
    }
}
