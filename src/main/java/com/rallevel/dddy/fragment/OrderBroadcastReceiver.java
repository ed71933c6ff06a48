/*
 * Broadcast receiver that takes the "data" string extra from each intent and posts it to
 * OrderDetailFragment2's handler as a what 0 message, so parsing and UI updates happen in that
 * handler's handleMessage. A missing extra is forwarded as a null obj.
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

/**
 * 订单状态广播接收器
 *
 * 将广播中的数据转发给 handler 处理
 */
class OrderBroadcastReceiver extends BroadcastReceiver {
    final OrderDetailFragment2 fragment;

    OrderBroadcastReceiver(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        LogUtil.logError("fragment ... 1111111 ... " + data);
        Message msg = fragment.handler.obtainMessage();
        msg.obj = data;
        msg.what = 0;
        fragment.handler.sendMessage(msg);
    }
}
