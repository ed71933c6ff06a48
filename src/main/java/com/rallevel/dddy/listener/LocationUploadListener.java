/*
 * Volley success callback for location uploads from LocationReceiver; each response is logged with
 * the tag that was current when that upload was sent.
 */
package com.rallevel.dddy.listener;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class LocationUploadListener implements Response.Listener<String> {
	final LocationReceiver receiver;
	final String tag;

	LocationUploadListener(LocationReceiver locationReceiver, String uploadTag) {
		receiver = locationReceiver;
		tag = uploadTag;
	}
	public void logResponse(String response) {
		LogUtil.logError("" + response + ", tag = " + tag);
	}	
	@Override
	public void onResponse(String response) {
		logResponse(response);
	}
}
