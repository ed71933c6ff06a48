/*
 * Volley error callback for location uploads from LocationReceiver; a failure is only logged, with
 * no retry or state change.
 */
package com.rallevel.dddy.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;

class LocationUploadErrorListener implements Response.ErrorListener {
	final LocationReceiver receiver;

	LocationUploadErrorListener(LocationReceiver locationReceiver) {
		receiver = locationReceiver;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError("" + error.getMessage());
	}
}
