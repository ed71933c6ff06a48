/*
 * Casts each Volley response for HomeActivity to a String and logs it with a fixed suffix; a
 * response that is not a String throws at the cast.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class HomeResponseListener implements Response.Listener {
    final HomeActivity activity;
    HomeResponseListener(HomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        logResponse((String) response);
    }

    public void logResponse(String response) {
        LogUtil.logError(response+":下班");
    }
}
