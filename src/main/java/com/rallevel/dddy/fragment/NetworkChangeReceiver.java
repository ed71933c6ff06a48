/*
 * Watches connectivity broadcasts for MainPageFragment and uses page.refreshing to remember that
 * the network was lost. A loss shows a warning and sets the flag. The next available network
 * clears the flag, shows a toast and posts message 2 to the page handler.
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 网络连接状态监听器
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	private final MainPageFragment page;

	NetworkChangeReceiver(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) ContextUtil
					.getAppContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();// 获取可用网络
			if (networkInfo != null && networkInfo.isAvailable()) {
				// Only a recovery after a recorded loss reacts; further connected broadcasts do
				// nothing while refreshing is false.
				if (page.refreshing) {
					if (page.getActivity() != null) {
						ToastUtil.showCenterToast(page.getActivity(), "网络已连接！");
					}
					page.refreshing = false;
					page.handler.sendEmptyMessage(2);
				}
			} else {
				if (page.getActivity() != null) {
					ToastUtil.showCenterToast(page.getActivity(), "请检查你的网络！");
				}
				page.refreshing = true;
			}
		}
	}
}
