/*
 * Broadcast receiver that forwards the intent's "data" string extra to OrderDetailFragment's
 * messageHandler. The message has what 100 and the string as obj; a missing extra arrives as a
 * null obj.
 */
package com.rallevel.dddy.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

class TripDataReceiver extends BroadcastReceiver {
    final OrderDetailFragment owner;

    TripDataReceiver(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        LogUtil.logError("fragment ... 1111111 ... " + data);
        Message msg = owner.messageHandler.obtainMessage();
        msg.obj = data;
        msg.what = 100;
        owner.messageHandler.sendMessage(msg);
    }
}
