/*
 * Volley error callback for the version check started from PersonalCenterActivity: logs the error
 * message and hides contentLayout, so a failed check ends with the same hidden layout as a
 * completed one and no update offer.
 */
package com.rallevel.dddy.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;

/**
 *检测版本失败监听器
 */
class CheckVersionErrorListener implements Response.ErrorListener {
   final PersonalCenterActivity activity;

    CheckVersionErrorListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError(volleyError.getMessage() + "检测版本。。。error");
        activity.contentLayout.setVisibility(View.GONE);
    }
}
