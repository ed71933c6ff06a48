/*
 * Starts LocationService with host.activity as the context, logs the error, sets message.what to 3
 * and counts down host.answered, so the waiting side still gets an answer when the request fails.
 */
package com.rallevel.dddy.activity;

import android.content.Intent;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.service.LocationService;
import com.rallevel.dddy.util.LogUtil;

class VersionErrorListener implements Response.ErrorListener {
    final VersionCheckTask host;
    final Message message;
    VersionErrorListener(VersionCheckTask host, Message message) {
        this.host = host;
        this.message = message;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(host.activity, LocationService.class);
        host.activity.startService(serviceIntent);
        LogUtil.logError(error.getMessage() + "检测版本。。。error");
        // The value 3 sets failure apart from the 0 and 1 that VersionCheckListener writes.
        message.what = 3;
        host.answered.countDown();
    }
}
