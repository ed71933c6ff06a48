/*
 * Receives the evaluation-page response, casts it to a String, logs it and passes it to the
 * popup's parseEvaluates.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class GuideEvaluateListener implements Response.Listener {
    final GuideDetailPopup owner;

    GuideEvaluateListener(GuideDetailPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleGuideEvaluates((String) response);
    }

    public void handleGuideEvaluates(String data) {
        LogUtil.logError("" + data);
        owner.parseEvaluates(data);
    }
}
