/*
 * Adapts the app's OnItemClickListener for the scenery list by forwarding each clicked view and
 * position to MainPageFragment.onSceneryItemClick.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.listener.OnItemClickListener;

/*
 * 景点页item点击监听器
 */
class HomeItemClickListener implements OnItemClickListener {
	private final MainPageFragment page;

	HomeItemClickListener(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		page.onSceneryItemClick(view, position);
	}
}
