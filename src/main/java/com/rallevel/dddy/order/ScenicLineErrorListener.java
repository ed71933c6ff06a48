/*
 * Logs a failed scenery-line request and sends message 2 to the owner's handler, the same failure
 * signal the booking-time listeners send.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;

class ScenicLineErrorListener implements Response.ErrorListener {
    final BookingFragment owner;

    ScenicLineErrorListener(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("SCENIC_LINE error == " + error.getMessage());
        owner.handler.sendEmptyMessage(2);
    }

}
