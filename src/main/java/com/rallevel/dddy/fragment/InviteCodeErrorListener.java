package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/*
 * 获取邀请码错误监听
 */
class InviteCodeErrorListener implements Response.ErrorListener {
	private final InviteFragment page;

	InviteCodeErrorListener(InviteFragment inviteFragment) {
		this.page = inviteFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A request error ends like an empty body: a toast while page.getActivity() is non-null, then
		// message 2 shows retryPanel.
		LogUtil.logError(error.getMessage() + " 获取到邀请码");
		if (page.getActivity() != null) {
			ToastUtil.showToast(page.getActivity(), "网络连接错误，请稍后再试");
		}
		page.handler.sendEmptyMessage(2);
	}
}
