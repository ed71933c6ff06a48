/*
 * Broadcast receiver that puts the intent's "data" string into a what = 1 message for
 * OrderDetailFragment's handler, so the handler does the work instead of onReceive.
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

class FragmentDataReceiver extends BroadcastReceiver {
    final OrderDetailFragment owner;

    FragmentDataReceiver(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("data");
        LogUtil.logError("fragment ... 1111111 ... " + stringExtra);
        // obtainMessage takes a pooled Message already targeted at that handler; a missing extra
        // leaves obj null, which OrderMessageHandler's code 1 skips after the sound request.
        Message obtainMessage = this.owner.handler.obtainMessage();
        obtainMessage.obj = stringExtra;
        obtainMessage.what = 1;
        this.owner.handler.sendMessage(obtainMessage);
    }
}
