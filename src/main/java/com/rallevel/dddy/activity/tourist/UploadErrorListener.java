/*
 * On a failed avatar upload, shows a network failure toast, hides the loading layer and logs the
 * Volley error message with a marker suffix.
 */
package com.rallevel.dddy.activity.tourist;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class UploadErrorListener implements Response.ErrorListener {

    final TouristInformationActivity activity;

    UploadErrorListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showToast(activity, "网络不给力，上传失败");
        activity.loadingLayout.setVisibility(View.GONE);
        // A null message is logged as "null:::error".
        LogUtil.logError(error.getMessage() + ":::error");
    }
}
