/*
 * Dismisses the slide menu's progress dialog when its Volley request fails, and does nothing else
 * with the error.
 */
package com.rallevel.dddy.fragment;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DialogDismissListener2 implements Response.ErrorListener {
    final SlideMenuFragment page;
    final ProgressDialog dialog;

    DialogDismissListener2(SlideMenuFragment page, ProgressDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
