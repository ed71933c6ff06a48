/*
 * Message switch for OrderListFragment. Message 0 splits the parsed orders and shows the
 * unfinished ones, 1 repeats the request when online, 2 shows the retry view, and 100 finishes the
 * host activity if one is attached.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class OrderHandler extends Handler{
	final OrderListFragment outer;
	OrderHandler(OrderListFragment route){
		outer = route;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
		
		outer.unfinishedList.clear();
		outer.finishedList.clear();

		int size = outer.displayedList.size();
		// States 4 and 5 count as finished and states 0 to 3 as unfinished. Any other state lands
		// in neither list and remains only in allList.
		for (int i = 0; i < size; i++) {
			if (outer.displayedList.get(i).state == 4||outer.displayedList.get(i).state ==5) {
				outer.finishedList.add(outer.displayedList.get(i));
			} else if(outer.displayedList.get(i).state == 0||outer.displayedList.get(i).state == 1
					||outer.displayedList.get(i).state == 2||outer.displayedList.get(i).state == 3){
				outer.unfinishedList.add(outer.displayedList.get(i));
			}
		}

		// The empty view follows the unfinished list because that tab is the one shown first. With
		// zero unfinished orders, it shows the no-orders text.
		if (outer.unfinishedList.size() > 0) {
			outer.emptyView.setVisibility(View.GONE);
		} else {
			outer.emptyView.setVisibility(View.VISIBLE);
			outer.emptyText.setText(R.string.no_order_list);
		}
		
		// This must come after the split loop, which reads the full list. Refilling displayedList
		// in place with unfinished orders makes the screen open on the unfinished tab, matching
		// showUnfinished being true.
		outer.displayedList.clear();
		outer.displayedList.addAll(outer.unfinishedList);
		
		outer.adapter = new OrderAdapter(this,ContextUtil.getAppContext(),
				outer.displayedList, R.layout.order_table_item_layout);
		outer.orderList.setAdapter(outer.adapter);

		// Hides both overlays and stops the loading animation. The cast requires the loading
		// image's background to be an AnimationDrawable.
		outer.loadingView.setVisibility(View.GONE);
		outer.loginView.setVisibility(View.GONE);
		((AnimationDrawable)outer.loadingImage.getBackground()).stop();
		
		break;
		
		case 1:
			
			if (NetworkUtils.isNetworkAvailable()) {
				outer.loginView.setVisibility(View.GONE);
				LogUtil.logError("刷新网页");
				outer.requestOrderList();
			} else {
				outer.loginView.setVisibility(View.VISIBLE);
			}
			LogUtil.logError("页面刷新。。。。。");
			
		break;
		
		case 2:
			
			outer.loginView.setVisibility(View.VISIBLE);
			outer.loadingView.setVisibility(View.GONE);
			
			break;
			
		case 100:
			if (outer.getActivity() != null) {
				outer.getActivity().finish();
			}
			break;
			
		}
	}
}
