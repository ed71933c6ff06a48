package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 刷新邀请码监听器
 */
class InviteRefreshListener implements View.OnClickListener {
	private final InviteFragment page;

	InviteRefreshListener(InviteFragment inviteFragment) {
		this.page = inviteFragment;
	}

	@Override
	public void onClick(View v) {
		// Message 0 rechecks the network, so a tap while offline only re-shows retryPanel.
		page.handler.sendEmptyMessage(0);
	}
}
