/*
 * Receives the settings reply, casts it to String and only logs it. ret and errcode are not
 * checked.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class SettingSaveListener implements Response.Listener {

    final OrderListFragment2 owner;

    SettingSaveListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        logSettingResponse((String) o);
    }

    public void logSettingResponse(String s) {
        LogUtil.logError("设置 = " + s);
    }
}
