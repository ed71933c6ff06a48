/*
 * Handles the scenery page's refresh tap by posting message 0 to MainPageFragment's handler, which
 * carries out the refresh.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 景点页刷新点击监听器
 */
class HomeRefreshClickListener implements View.OnClickListener {
	private final MainPageFragment page;

	HomeRefreshClickListener(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onClick(View v) {
		page.handler.sendEmptyMessage(0);
	}
}
