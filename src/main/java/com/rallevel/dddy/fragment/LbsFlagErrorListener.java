/*
 * When the location-check flag request fails, the error is logged and "1" is stored under isLBS,
 * so a failed fetch still leaves a flag value in preferences.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

class LbsFlagErrorListener implements Response.ErrorListener {
    final OrderListFragment2 owner;
    LbsFlagErrorListener(OrderListFragment2 owner) {
        this.owner = owner;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError("是否校验开启定位 error" + volleyError.toString());

        PrefUtil.putString2("isLBS", "1");

    }
}
