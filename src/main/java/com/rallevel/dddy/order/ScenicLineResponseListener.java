/*
 * Logs the scenery-line reply and passes the raw body, unparsed, to the owner's onSceneryResponse.
 * Volley's Object is cast to String, so a non-string response would throw.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class ScenicLineResponseListener implements Response.Listener {
    final BookingFragment owner;

    ScenicLineResponseListener(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object data) {
        handleScenicLine((String) data);
    }

    public void handleScenicLine(String content) {
        LogUtil.logError("SCENIC_LINE == " + content);
        owner.onSceneryResponse(content);
    }

}
