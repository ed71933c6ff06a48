/*
 * Copies the invite code shown on InviteFragment to the system clipboard as plain text labelled
 * "dudu". It then confirms with a toast while the fragment has an activity.
 */
package com.rallevel.dddy.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

/*
 * 复制邀请码监听器
 */
class CopyInviteClickListener implements View.OnClickListener {
	private final InviteFragment page;

	CopyInviteClickListener(InviteFragment inviteFragment) {
		this.page = inviteFragment;
	}

	@Override
	public void onClick(View v) {
		// Trimmed so that whitespace around the code in the view is not copied.
		String code = page.inviteCodeView.getText().toString().trim();
		ClipboardManager clip = (ClipboardManager) ContextUtil
				.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("dudu", code);
		clip.setPrimaryClip(clipData);
		if (page.getActivity() != null) {
			ToastUtil.showToast(page.getActivity(), "邀请码复制成功！");
		}
	}
}
