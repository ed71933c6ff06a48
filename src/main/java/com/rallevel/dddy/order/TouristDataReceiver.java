/*
 * Forwards each broadcast's "data" string extra to TouristOrderFragment's handler as a code 0
 * message, so the data is processed on the handler's looper rather than in onReceive.
 */
package com.rallevel.dddy.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

/**
 * 接收广播数据并转给页面的handler
 */
class TouristDataReceiver extends BroadcastReceiver {
    final TouristOrderFragment owner;

    TouristDataReceiver(TouristOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        LogUtil.logError("fragment ... tourist ...333 " + data);
        // obtainMessage reuses a pooled Message that is already targeted at that handler.
        Message message = owner.handler.obtainMessage();
        message.obj = data;
        message.what = 0;
        owner.handler.sendMessage(message);
    }
}
