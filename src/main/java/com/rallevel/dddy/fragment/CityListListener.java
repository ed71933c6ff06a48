/*
 * Logs the city-list response body and passes it to MainPageFragment.parseCityList, where parsing,
 * empty-body handling and UI updates happen.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class CityListListener implements Response.Listener<String> {
	private final MainPageFragment page;

	CityListListener(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onResponse(String response) {
		this.handleCityList(response);
	}
	
	public void handleCityList(String response) {
		LogUtil.logError("city_list == " + response);
		page.parseCityList(response);
	}
}
