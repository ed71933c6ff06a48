/*
 * Receives location fixes from the Baidu location SDK and, when a stored id is present, posts them
 * to the server. Each fix reads the location tag and action from preferences, builds a JSON body
 * with token, coordinate type, coordinates, role and tag, logs it with the token masked, and hands
 * it to RequestHelper with LocationUploadListener and LocationUploadErrorListener.
 */
package com.rallevel.dddy.listener;

import android.text.TextUtils;

import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationReceiver implements com.baidu.location.BDLocationListener {
	@Override
	public void onReceiveLocation(com.baidu.location.BDLocation location) {
		if (location != null) {
			// Defaults to "0"; the same value goes to the success listener so its log shows which
			// tag a response answers.
			String type = PrefUtil.getString("locationTag","0");
			String act = PrefUtil.getString("act","");
			String lng = PrefUtil.getString("","");
			String lat = PrefUtil.getString("","");
			JSONObject data = new JSONObject();
			try {
				data.put("act",  act)
						.put("", lng)
						.put("", lat);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			LogUtil.logError("errCode = " +  location.getLocType() + type);
			double longitude  =  location.getLongitude();
			double latitude =  location.getLatitude();
			LogUtil.logError(""+ longitude + "" + latitude );
			String id = PrefUtil.getString("","");
			// Without an id nothing is sent, but the preference values below are still reset.
			if (!TextUtils.isEmpty(id)) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("token", PrefUtil.getString("token",""))
					.put("ctype",  location.getCoorType())
					.put("lng", longitude)
					.put("lat",  latitude)
					.put("", id)
					.put("data", data)
					.put("tag", type); 
					// role is 1 only when identify is exactly "guide"; any other value, including
					// a missing one, gives 2.
					if (PrefUtil.getString("identify","").equals("guide")) {
						jsonObject.put("role", 1);
					} else {
						jsonObject.put("role", 2);
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				// keep the session token out of the log
				String tokenValue = jsonObject.optString("token");
				String logText = jsonObject.toString();
				if (!TextUtils.isEmpty(tokenValue)) {
					logText = logText.replace(tokenValue, "***");
				}
				LogUtil.logError("" + logText);  
				Map<String, String> params =  RequestParams
						.buildParams(jsonObject.toString());
				RequestHelper.postRequest(
						ContextUtil.getAppContext(),
						"",
						new LocationUploadListener(this, type),
						new LocationUploadErrorListener(this),
						params);
			}
			// Runs once the request is queued, not when it completes, so a failed upload still
			// clears the tag and action.
			PrefUtil.putString2("locationTag", "0");
			PrefUtil.putString2("act", "");
			PrefUtil.putString2("", ""); 
			PrefUtil.putString2("", "");
			LogUtil.logError("errCode ===== " + location.getLocType() + type);
		}
	}
}
