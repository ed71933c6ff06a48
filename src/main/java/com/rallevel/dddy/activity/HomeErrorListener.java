/*
 * Receives Volley error callbacks for HomeActivity requests and holds the activity, but drops each
 * error without acting on it.
 */
package com.rallevel.dddy.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    HomeErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
