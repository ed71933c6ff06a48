/*
 * Volley error listener for home-screen requests whose handler is empty, so failures produce no
 * toast, log or state change.
 */
package com.rallevel.dddy.activity.tourist;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {

    final TouristHomeActivity activity;

    SilentErrorListener(TouristHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
