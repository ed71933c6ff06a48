package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/*
 * 获取风景列表错误监听器
 */
class HomeErrorListener implements Response.ErrorListener {
	private final MainPageFragment page;

	HomeErrorListener(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// On a request error the failure toast shows only while page.getActivity() is non-null. The progress
		// layout is always hidden.
		if (page.getActivity() != null) {
			ToastUtil.showToast(page.getActivity(),
					ContextUtil.getString2(R.string.confirm_order_fail));
		}
		LogUtil.logError(error.getMessage() + "    error");
		page.progressLayout.setVisibility(View.GONE);
	}
}
