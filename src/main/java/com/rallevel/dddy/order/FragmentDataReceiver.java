/*
 * Forwards the "data" string extra of each broadcast to the owning OrderStatusFragment's handler
 * as a what 0 message, so that handler does the work rather than onReceive itself.
 */
package com.rallevel.dddy.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

class FragmentDataReceiver extends BroadcastReceiver {
	final OrderStatusFragment owner;

	FragmentDataReceiver(OrderStatusFragment orderStatusFragment) { owner = orderStatusFragment; }

	@Override
	public void onReceive(Context context, Intent intent) {
		String value = intent.getStringExtra("data");
		LogUtil.logError("fragment ... 1111111 ... " + value);
		Message msg = owner.handler.obtainMessage();
		msg.obj = value;
		msg.what = 0;
		owner.handler.sendMessage(msg);
	}
}
