package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for SlideMenuFragment.endWork. A failed request is dropped, with no retry and
 * nothing shown to the user.
 */
class NoopErrorListener implements Response.ErrorListener {
    final SlideMenuFragment fragment;

    NoopErrorListener(SlideMenuFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
