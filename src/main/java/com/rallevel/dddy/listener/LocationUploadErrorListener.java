package com.rallevel.dddy.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;

class LocationUploadErrorListener implements Response.ErrorListener {
	final LocationReceiver receiver;

	LocationUploadErrorListener(LocationReceiver paramLocationReceiver) {
		receiver = paramLocationReceiver;
	}
	@Override
	public void onErrorResponse(VolleyError paramVolleyError) {
		LogUtil.logError("" + paramVolleyError.getMessage());
	}
}
