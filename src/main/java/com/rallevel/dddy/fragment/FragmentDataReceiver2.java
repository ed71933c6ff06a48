/*
 * Broadcast receiver for the order list fragment that takes the intent's "data" string extra, logs
 * it and passes it to the fragment's handler as message 0 with the string in obj.
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

/**
 * 广播接收器，将收到的数据转发给 handler
 */
class FragmentDataReceiver2 extends BroadcastReceiver
{
	final OrderListFragment2 fragment;

	FragmentDataReceiver2(OrderListFragment2 outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// getStringExtra yields null when the extra is absent, and that null is forwarded as obj
		// unchanged.
		String data = intent.getStringExtra("data");
		LogUtil.logError("fragment ... 222 ...333 " + data);
		Message message = fragment.handler.obtainMessage();
		message.obj = data;
		message.what = 0; // 标记为数据接收消息
		fragment.handler.sendMessage(message);
	}
}
