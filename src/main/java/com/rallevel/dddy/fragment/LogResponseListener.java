/*
 * Logs a Volley response for the slide menu. The response must be a String, since it is cast
 * before logging.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class LogResponseListener implements Response.Listener {
    final SlideMenuFragment page;

    LogResponseListener(SlideMenuFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        logResponse((String) response);
    }

    public void logResponse(String error) {
        LogUtil.logError(error + "");
    }
}
