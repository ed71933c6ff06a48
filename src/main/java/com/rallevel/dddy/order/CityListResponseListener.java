/*
 * Receives the city list reply, logs it and passes the raw text to the fragment's parseCityList.
 * The reply is cast to String, so the request must deliver a string body.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class CityListResponseListener implements Response.Listener {
    final CitySceneryFragment parent;

    CityListResponseListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        handleCityList((String) response);
    }

    public void handleCityList(String response) {
        LogUtil.logError("city_list == " + response);
        this.parent.parseCityList(response);
    }
}
