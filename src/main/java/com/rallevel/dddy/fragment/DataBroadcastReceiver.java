/*
 * Receives broadcasts carrying a string extra "data" and forwards that text to the order
 * fragment's handler. PushMessageHandler then parses the push JSON on the handler's thread rather
 * than in the receiver.
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

class DataBroadcastReceiver extends BroadcastReceiver {
    final OrderFragment fragment;

    DataBroadcastReceiver(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("data");
        LogUtil.logError("fragment ... 1111111 ... " + message);
        Message msg = fragment.handler.obtainMessage();
        msg.obj = message;
        // What 0 is the only code PushMessageHandler acts on, so changing it here would make
        // pushes be ignored.
        msg.what = 0;
        fragment.handler.sendMessage(msg);
    }
}
