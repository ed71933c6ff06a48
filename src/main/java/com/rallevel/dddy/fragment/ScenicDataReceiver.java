/*
 * Relays a scenery update broadcast to MainPageFragment. The "data" string extra goes on message
 * 100 of the page handler, so the handler receives it on its own thread.
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;

/*
 * 更新景点接收器
 */
class ScenicDataReceiver extends BroadcastReceiver {
	private final MainPageFragment page;

	ScenicDataReceiver(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// data is null when the intent has no "data" extra, and it is forwarded unchanged.
		String data = intent.getStringExtra("data");
		LogUtil.logError("fragment ... 222 ...333 " + data);
		Message message = page.handler.obtainMessage();
		message.obj = data;
		message.what = 100;
		page.handler.sendMessage(message);
	}
}
