/*
 * Runs InviteFragment's UI updates in response to message codes from the fragment and its
 * listeners. The fragment's field initializer creates it with the no-argument Handler constructor.
 * Its messages therefore run on the looper of the thread that built the fragment.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

/*
 * 邀请码消息处理器
 */
class InviteHandler extends Handler {
	private final InviteFragment page;

	InviteHandler(InviteFragment inviteFragment) {
		this.page = inviteFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 0 reloads when online and otherwise shows retryPanel. 1 hides loading, stops the
		// animation and shows the code. 2 shows only retryPanel. 100 finishes getActivity(). Other
		// values are ignored.
		switch (msg.what) {
		case 0:
			if (NetworkUtils.isNetworkAvailable()) {
				// Case 0 shows codePanel but leaves loadingPanel as it was before the reload.
				page.codePanel.setVisibility(View.VISIBLE);
				page.retryPanel.setVisibility(View.GONE);
				LogUtil.logError("刷新网页");
				page.loadInviteCode();
			} else {
				page.codePanel.setVisibility(View.GONE);
				page.retryPanel.setVisibility(View.VISIBLE);
			}
			LogUtil.logError("页面刷新。。。。。");
			break;
		case 1:
			page.loadingPanel.setVisibility(View.GONE);
			// This cast needs the icon's background to be an AnimationDrawable; any other type
			// throws ClassCastException.
			AnimationDrawable invitationDrawable = (AnimationDrawable) page.loadingIcon
					.getBackground();
			invitationDrawable.stop();
			String invitationCode = (String) msg.obj;
			page.inviteCodeView.setText(invitationCode);
			LogUtil.logError("隐藏界面。。。。。");
			break;
		case 2:
			page.retryPanel.setVisibility(View.VISIBLE);
			page.loadingPanel.setVisibility(View.GONE);
			page.codePanel.setVisibility(View.GONE);
			break;
		case 100:
			// Finishes the host only while attached; when detached, message 100 does nothing.
			if (page.getActivity() != null) {
				page.getActivity().finish();
			}
			break;
		}
	}
}
