/*
 * On each broadcast it receives, builds a WeChat API handle from the context with no app id, then
 * registers the app id on it.
 */
package com.rallevel.dddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
