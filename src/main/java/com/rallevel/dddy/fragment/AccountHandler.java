/*
 * Message switch for AccountFragment. Message 0 displays freshly parsed entries, 1 repeats the
 * request when a network is available, and 2 shows the retry view and hides the loading view.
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

class AccountHandler extends Handler{
	final AccountFragment outer;
	AccountHandler(AccountFragment route){
		outer = route;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			outer.incomeList.clear();
			outer.expenseList.clear();
				
			int size = outer.displayedList.size();
			// An entry with incomeType 1 goes to expenseList and every other entry goes to
			// incomeList. For types 0, 1 and 2, incomeList gets the first and third entries.
			for (int i2 = 0; i2 < size; i2++) {
				
					if(outer.displayedList.get(i2).incomeType ==1){
						outer.expenseList.add(outer.displayedList.get(i2));
					}else{
						outer.incomeList.add(outer.displayedList.get(i2));
					}
			}
			
			// A new adapter is bound to displayedList itself, which the tab listeners later refill
			// in place.
			outer.adapter = new AccountAdapter(this, ContextUtil.getAppContext(),
					outer.displayedList, R.layout.account_table_item_layout);
			outer.detailList.setAdapter(outer.adapter);

			if(outer.displayedList.size()>0){
				outer.emptyView.setVisibility(View.GONE);
			}else{
				outer.emptyView.setVisibility(View.VISIBLE);
			}
			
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
				outer.requestAccountDetail();
			} else {
				outer.loginView.setVisibility(View.VISIBLE);
			}
			LogUtil.logError("页面刷新。。。。。");
			break;
		case 2:
			
			outer.loginView.setVisibility(View.VISIBLE);
			outer.loadingView.setVisibility(View.GONE);
			
			break;
		}
	}
}
