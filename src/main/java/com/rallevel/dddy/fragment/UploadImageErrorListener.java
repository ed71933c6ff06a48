/*
 * Failure path of an image upload. It shows a toast if the fragment is attached, logs the Volley
 * error message and hides the overlay shown by uploadBitmap, leaving the saved image URLs
 * unchanged.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class UploadImageErrorListener implements Response.ErrorListener {
    final ProfileEditFragment page;

    UploadImageErrorListener(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (page.getActivity() != null) {
            ToastUtil.showToast(page.getActivity(), "");
        }
        LogUtil.logError(error.getMessage() + ":::error");
        page.loadingLayout.setVisibility(View.GONE);
    }
}
