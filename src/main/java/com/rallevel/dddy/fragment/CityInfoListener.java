/*
 * Receives the scenery-info request body for MainPageFragment and picks between parsing and
 * failing. A body whose "ret" is true goes to page.parseSceneryInfo. An empty body or a false
 * "ret" ends with handler message 3.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 景点信息监听器
 */
class CityInfoListener implements Response.Listener<String> {
	private final MainPageFragment page;

	CityInfoListener(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onResponse(String response) {
		this.handleCityInfo(response);
	}

	public void handleCityInfo(String response) {
		LogUtil.logError(response + "景点信息");
		// A JSONException, such as a body with no boolean "ret", is only printed, so neither
		// parsing nor message 3 follows.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				boolean ret = object.getBoolean("ret");
				if (ret) {
					page.parseSceneryInfo(response);
				} else {
					if (page.getActivity() != null) {
						ToastUtil.showToast(page.getActivity(), ContextUtil
								.getString2(R.string.confirm_order_fail));
					}
					page.handler
							.sendEmptyMessage(3);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			page.handler.sendEmptyMessage(3);
		}
	}
}
