/*
 * Applies network results to the fragment's views on the handler's looper, switching on raw codes
 * that match the fragment's constants. Code 100 builds the product lists and adapter, 1 hides
 * loading and stops the animation, 0 retries the coupon request, and 2 shows the error overlay. It
 * reads and writes the fragment's package-private fields directly.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.SceneryTouristLineBean.SceneryInfo;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class SceneryMessageHandler extends Handler {
	final BookingFragment fragment;

	SceneryMessageHandler(BookingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:// MSG_DATA_READY
			// With no products nothing changes and the loading overlay stays.
			int size = fragment.sceneryInfos.size();
			if (size > 0) {
				// groupInfos is rebuilt from products flagged group; selectedGroupInfos gets the
				// first of them, and with none the group tab turns invisible but keeps its space.
				fragment.groupInfos.clear();
				for (int i = 0; i < size; i++) {
					if (fragment.sceneryInfos.get(i).group) {
						SceneryInfo sceneryInfo = fragment.sceneryInfos.get(i);
						fragment.groupInfos.add(sceneryInfo);
					}
				}

				// 有拼团产品时显示拼团tab
				if (size > 0 && fragment.groupInfos.size() > 0) {
					fragment.groupTab.setVisibility(View.VISIBLE);
					fragment.selectedGroupInfos.add(fragment.groupInfos.get(0));
				} else {
					fragment.groupTab.setVisibility(View.INVISIBLE);
				}
				// The single list and the shown list both start with only the first product;
				// other_time later expands them.
				fragment.singleInfos.clear();
				fragment.singleInfos.add(fragment.sceneryInfos.get(0));
				fragment.displayedInfos.clear();
				fragment.displayedInfos.add(fragment.sceneryInfos.get(0));
				
				// A new adapter over displayedInfos is made on each data message, then the price
				// for selectedIndex is computed.
				fragment.adapter = new SceneryInfoAdapter(this,
						ContextUtil.getAppContext(), fragment.displayedInfos, R.layout.item_pop_listview2);
				fragment.sceneryListView.setAdapter(fragment.adapter);
				fragment.updatePrice(fragment.selectedIndex);

				if (size > 1) {
					fragment.switchModeText.setVisibility(View.VISIBLE);
				}
			}
			break;

		// 关闭等待界面
		case 1:// MSG_HIDE_LOADING
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.errorLayout.setVisibility(View.GONE);
			// The icon's background must be an AnimationDrawable, or this cast throws
			// ClassCastException.
			AnimationDrawable loadingAnim = (AnimationDrawable) fragment.loadingIcon
					.getBackground();
			loadingAnim.stop();// 停止播放加载动画

			LogUtil.logError("");
			LogUtil.logError("sceneryInfos  " + fragment.sceneryInfos.size());

			LogUtil.logError("logssloglog ---------- ");
			break;

		// 刷新界面
		case 0:// MSG_REFRESH
			// Retry re-checks the network; with one it hides the error overlay and requests
			// coupons again.
			if (NetworkUtils.isNetworkAvailable()) {
				fragment.errorLayout.setVisibility(View.GONE);
				LogUtil.logError("");
				fragment.loadCoupons();

			} else {
				fragment.errorLayout.setVisibility(View.VISIBLE);
			}
			LogUtil.logError("");
			break;

		case 2:// MSG_SHOW_ERROR
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.loadingLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	
	}
}
