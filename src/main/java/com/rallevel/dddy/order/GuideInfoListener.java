/*
 * Receives the guide-info response, casts it to a String, logs it and passes it to the popup's
 * parseGuideInfo.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

/**
 * 查询导游网络信息
 */
class GuideInfoListener implements Response.Listener {
    final GuideDetailPopup owner;

    GuideInfoListener(GuideDetailPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleGuideInfo((String) response);
    }

    public void handleGuideInfo(String data) {
        LogUtil.logError("" + data);
        owner.parseGuideInfo(data);
    }
}
