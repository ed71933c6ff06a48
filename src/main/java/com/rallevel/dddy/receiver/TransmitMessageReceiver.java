/*
 * Routes broadcasts by their integer "action" extra: pass-through payloads (10001) are parsed as
 * JSON and either shown as notifications or rebroadcast inside the app, while client-id broadcasts
 * (10002) are only logged. Payloads with type 18 or above become notifications chosen by the
 * stored "identify" role. Lower types are sorted into one of three order actions by substring
 * checks on the raw text. Each rebroadcast carries the raw JSON string as the "data" extra and is
 * limited to this app's package.
 */
package com.rallevel.dddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NotificationUtil;
import com.rallevel.dddy.util.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TransmitMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {

		// 透传消息
		case 10001:
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);
				LogUtil.logError("透传的数据：receiver = " + data);

				try {
					JSONObject object = new JSONObject(data);

					// getInt throws JSONException when "type" is missing or not numeric, and the
					// catch below only prints it.
					int msgType = object.getInt("type");
					if (msgType >= 18) {// 特殊处理
						LogUtil.logError(data);
						JSONObject jsonObject = object.getJSONObject("message");
						if (jsonObject != null) {
							String msg = jsonObject.getString("message");

							if (!TextUtils.isEmpty(msg)) {
								// With identify "guide", types 18 and 19 notify with true and
								// types 20 to 23 with false. With "tourist", any type from 18 up
								// notifies with false. Other cases show nothing, such as "guide"
								// with type 24.
								if ((msgType == 18 || msgType == 19)
										&& TextUtils.equals(PrefUtil.getString("identify", ""), "guide")) {
									NotificationUtil.showNotification(msg, true);
								} else if ((msgType == 20 || msgType == 21 || msgType == 22 || msgType == 23)
										&& TextUtils.equals(PrefUtil.getString("identify", ""), "guide")) {
									NotificationUtil.showNotification(msg, false);
								} else if (TextUtils.equals(PrefUtil.getString("identify", ""), "tourist")) {
									NotificationUtil.showNotification(msg, false);
								}
							}
						}
					} else {

						// These are raw substring checks, not key lookups, so "gid" or "sendNum"
						// appearing anywhere in the text, even inside a value, sends the payload
						// to the tourist order action below.
						if (!data.contains("gid") && !data.contains("sendNum")) {
							// The quotes stop a "poid" key from matching "oid", because "poid" has
							// no quote before its "oid". For example, {"poid":5,"type":1} passes
							// here. A payload with neither quoted key is not broadcast at all.
							if (data.contains("\"poid\"") && !data.contains("\"oid\"")
									&& !data.contains("\"gid\"")) {
								// For types 1 and 10 the order is forwarded when isLBS is unset or
								// any value but "1". When isLBS is "1", it is forwarded only if
								// the network or GPS provider is enabled.
								if (msgType == 1 || msgType == 10) {
									LocationManager locationManagerSetting = (LocationManager) context
											.getSystemService(Context.LOCATION_SERVICE);
									boolean networkProvider = locationManagerSetting
											.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
									boolean gpsProvider = locationManagerSetting
											.isProviderEnabled(LocationManager.GPS_PROVIDER);

									boolean available = networkProvider || gpsProvider;

									String isLbs = PrefUtil.getString("isLBS", "");
									if (TextUtils.isEmpty(isLbs))
										forwardOrder(context, data);
									else {
										if (TextUtils.equals(isLbs, "1")) {
											if (available)
												forwardOrder(context, data);
										} else
											forwardOrder(context, data);
									}
								} else
									forwardOrder(context, data);
							} else if (data.contains("\"oid\"")) {
								Intent intents = new Intent();
								intents.setAction("com.cn.dddy.order.status");
								intents.setPackage(context.getPackageName());
								intents.putExtra("data", data);
								context.sendBroadcast(intents);
							}
						} else {
							Intent intents = new Intent();
							intents.setAction("com.cn.dddy.order.tourist");
							intents.setPackage(context.getPackageName());
							intents.putExtra("data", data);
							context.sendBroadcast(intents);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		// 获取 clientid
		case 10002:
			// The client id is only logged, not stored.
			String cid = bundle.getString("clientid");
			LogUtil.logError("TransmitMessageReceiver--" + cid);
			break;

		default:
			break;
		}
	}

	/**
	 * Rebroadcasts the raw payload under the plain order action, scoped to this package by
	 * setPackage.
	 */
	private void forwardOrder(Context context, String data) {
		Intent intents = new Intent();
		intents.setAction("com.cn.dddy.order");
		intents.setPackage(context.getPackageName());
		intents.putExtra("data", data);
		context.sendBroadcast(intents);
	}
}
