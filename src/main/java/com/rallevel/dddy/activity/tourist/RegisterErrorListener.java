/*
 * Handles a failed registration request: it shows the server-busy string as a toast and hides the
 * activity's loading layer, leaving the entered form values in place so the user can resubmit.
 */
package com.rallevel.dddy.activity.tourist;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

class RegisterErrorListener implements Response.ErrorListener {

    final TouristInformationActivity activity;

    RegisterErrorListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showToast(activity, ContextUtil.getString2(R.string.server_busy));
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
