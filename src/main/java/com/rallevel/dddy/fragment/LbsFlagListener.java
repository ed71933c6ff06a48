/*
 * Reads the location-check flag from the server reply and stores data.flag under isLBS in
 * preferences when ret is true.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LbsFlagListener implements Response.Listener {

    final OrderListFragment2 owner;

    LbsFlagListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {

        handleLbsFlag((String) o);
    }

    public void handleLbsFlag(String s) {
        LogUtil.logError("是否校验开启定位 " + s);


        try {

            JSONObject obj = new JSONObject(s);
            boolean ret = obj.getBoolean("ret");
            // A false ret writes nothing, and a JSONException is only printed, so in both cases
            // any earlier isLBS value stays in place.
            if (ret) {

                JSONObject object = obj.getJSONObject("data");
                String flag = object.getString("flag");
                PrefUtil.putString2("isLBS", flag);
                LogUtil.logError("是否校验开启定位" + flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
