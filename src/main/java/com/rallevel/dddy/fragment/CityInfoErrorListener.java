package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/*
 * 景点信息错误监听器
 */
class CityInfoErrorListener implements Response.ErrorListener {
	private final MainPageFragment page;

	CityInfoErrorListener(MainPageFragment mainPageFragment) {
		page = mainPageFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Ends like a false "ret" in CityInfoListener: a failure toast while page.getActivity() is non-null,
		// then message 3.
		LogUtil.logError(error.getMessage() + "::error");
		if (page.getActivity() != null) {
			ToastUtil.showToast(page.getActivity(),
					ContextUtil.getString2(R.string.confirm_order_fail));
		}
		page.handler
				.sendEmptyMessage(3);
	}
}
