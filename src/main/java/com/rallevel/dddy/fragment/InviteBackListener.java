package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 邀请码页面回退监听器
 */
class InviteBackListener implements View.OnClickListener {
	private final InviteFragment page;

	InviteBackListener(InviteFragment inviteFragment) {
		this.page = inviteFragment;
	}

	@Override
	public void onClick(View v) {
		// Back runs only while page.getActivity() is non-null; otherwise the click does nothing.
		if (page.getActivity() != null) {
			page.getActivity().onBackPressed();
		}
	}
}
