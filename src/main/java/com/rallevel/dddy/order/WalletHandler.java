/*
 * Applies wallet screen changes posted as messages by WalletFragment and its listeners, reading
 * and toggling the fragment's package-visible layouts directly.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

/**
 * what 100 finishes getActivity() if non-null, 0 reloads when online or else shows the no-network layout, 1
 * hides loading and stops its animation, and 2 shows the error layout.
 */
class WalletHandler extends Handler {
	final WalletFragment owner;

	WalletHandler(WalletFragment walletFragment) { owner = walletFragment; }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 100: // 关闭页面
				if (owner.getActivity() != null) {
					owner.getActivity().finish();
				}
				break;
			case 0:
				// Network state is checked again at refresh time rather than reused from creation,
				// so a retry after reconnecting reloads the account.
				if (NetworkUtils.isNetworkAvailable()) {
					owner.rechargeLayout.setVisibility(View.VISIBLE);
					owner.withdrawLayout.setVisibility(View.VISIBLE);
					owner.loginLayout.setVisibility(View.GONE);
					LogUtil.logError("刷新网页");
					owner.loadAccount();
				}
				else { // 设置没有网络状态
					owner.rechargeLayout.setVisibility(View.GONE);
					owner.withdrawLayout.setVisibility(View.GONE);
					owner.loginLayout.setVisibility(View.VISIBLE);
				}
				LogUtil.logError("页面刷新。。。。。");
				break;
			// The cast needs loadingImage's background to be the AnimationDrawable started by the
			// frame animation in createContentView.
			case 1: // 隐藏界面
				owner.loadingLayout.setVisibility(View.GONE);
				((AnimationDrawable) owner.loadingImage.getBackground()).stop();
				LogUtil.logError("隐藏界面。。。。。");
				break;
			// Both WalletErrorHandler and an empty reply in showAccount send this message, leaving
			// only the no-network layout visible.
			case 2: // 服务器端出现问题时
				owner.loginLayout.setVisibility(View.VISIBLE);
				owner.loadingLayout.setVisibility(View.GONE);
				owner.rechargeLayout.setVisibility(View.GONE);
				owner.withdrawLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
