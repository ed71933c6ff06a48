/*
 * Broadcast receiver bound to a GroupOrderFragment. It forwards each broadcast's data extra to the
 * fragment's handler as message 1, and the handler is left to act on it.
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

/**
 * Forwards the broadcast's "data" extra to the fragment's handler.
 */
class OrderStatusReceiver extends BroadcastReceiver {
    final GroupOrderFragment fragment;

    OrderStatusReceiver(GroupOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String data = intent.getStringExtra("data");
        LogUtil.logError("fragment ... 1111111 ... " + data);
        // obtainMessage takes a pooled Message already targeted at this handler. A missing data
        // extra is forwarded as a null obj.
        Message message = fragment.handler.obtainMessage();
        message.obj = data;
        message.what = 1;
        fragment.handler.sendMessage(message);
    }
}
