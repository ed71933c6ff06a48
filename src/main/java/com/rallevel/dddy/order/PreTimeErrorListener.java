/*
 * On a failed booking-time request, sends message 2 to the owner's handler, the same signal an
 * empty or rejected reply gives.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PreTimeErrorListener implements Response.ErrorListener {
    final BookingFragment owner;

    PreTimeErrorListener(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.handler.sendEmptyMessage(2);
    }

}
