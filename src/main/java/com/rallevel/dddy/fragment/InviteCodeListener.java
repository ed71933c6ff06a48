/*
 * Receives the invite-code response body, logs it and hands it to InviteFragment.handleInviteCode,
 * which parses it and posts to the page handler.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

/*
 * 获取邀请码监听
 */
class InviteCodeListener implements Response.Listener<String> {
	private final InviteFragment page;

	InviteCodeListener(InviteFragment inviteFragment) {
		this.page = inviteFragment;
	}

	@Override
	public void onResponse(String response) {
		this.handleInviteResponse(response);
	}

	public void handleInviteResponse(String response) {
		LogUtil.logError(response + " 获取到邀请码");
		page.handleInviteCode(response);
	}
}
