package com.rallevel.dddy.listener;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class LocationUploadListener implements Response.Listener<String> {
	final LocationReceiver receiver;
	final String tag;

	LocationUploadListener(LocationReceiver paramLocationReceiver, String paramString) {
		receiver = paramLocationReceiver;
		tag = paramString;
	}
	public void logResponse(String paramString) {
		LogUtil.logError("" + paramString + ", tag = " + tag);
	}	
	@Override
	public void onResponse(String response) {
		logResponse(response);
	}
}
