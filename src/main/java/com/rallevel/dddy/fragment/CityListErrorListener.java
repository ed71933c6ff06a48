/*
 * Handles a failed city-list request. It logs the error, shows the failure toast while the
 * fragment has an activity, hides the picker's loading layout and posts message 12 to the page
 * handler.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CityListErrorListener implements Response.ErrorListener {
	private final MainPageFragment page;

	CityListErrorListener(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError("city_list error == " + error.getMessage());
		if (page.getActivity() != null) {
			ToastUtil.showToast(page.getActivity(),
					ContextUtil.getString2(R.string.confirm_order_fail));
		}
		// This is the loading layout that CityPickerOpenListener assigned when it built the
		// current popup.
		page.cityLoadingLayout
				.setVisibility(View.GONE);
		page.handler
				.sendEmptyMessage(12);
	}
}
