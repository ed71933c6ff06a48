/*
 * Success callback for the cancel request posted by SlideMenuFragment.cancelOrder. It closes that
 * request's progress dialog and logs the raw reply. The reply object is cast to String, so the
 * request must deliver strings.
 */
package com.rallevel.dddy.fragment;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class CancelOrderListener implements Response.Listener {
    final SlideMenuFragment fragment;

    final ProgressDialog progressDialog;

    CancelOrderListener(SlideMenuFragment baseTabFragment, ProgressDialog dialog) {
        this.fragment = baseTabFragment;
        this.progressDialog = dialog;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        showResult(response);
    }

    public void showResult(String response) {
        progressDialog.dismiss();
        LogUtil.logError("" + response);
    }
}
