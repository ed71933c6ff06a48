/*
 * Logs a failed settings request and does nothing else, so the user gets no toast and the
 * fragment's views stay unchanged.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;

class SettingErrorListener implements Response.ErrorListener {

    final OrderListFragment2 owner;

    SettingErrorListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError("设置 = error " + volleyError.toString());

    }
}
