/*
 * Logs the error message of a failed evaluation-page request and posts code 2, so the popup shows
 * its network-error layout.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;

class GuideEvaluateErrorListener implements Response.ErrorListener {
    final GuideDetailPopup owner;

    GuideEvaluateErrorListener(GuideDetailPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError("" + volleyError.getMessage());
        owner.handler.sendEmptyMessage(2);
    }
}
