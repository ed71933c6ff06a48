/*
 * Selects the unfinished tab of OrderListFragment unless it is already selected. It restyles the
 * three tabs, shows unfinishedList, and shows or hides the empty view with its no-orders text.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class UnfinishedTabClickListener implements View.OnClickListener{
	final OrderListFragment outer;
	UnfinishedTabClickListener(OrderListFragment route){
		outer = route;
	}
	@Override
	public void onClick(View v) {
		if (!outer.showUnfinished) {
			outer.showUnfinished = true;
			outer.showFinished = false;
			outer.showAll = false;
			outer.unfinishedTab.setTextColor(ContextUtil.getColor2(android.R.color.white));
			outer.unfinishedTab.setBackgroundResource(R.drawable.tab_button_selected_left);
			
			outer.allTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.allTab.setBackgroundResource(R.drawable.tab_button_selecedt3_right);
			
			outer.finishedTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.finishedTab.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));
			
			// Refilled in place because the adapter holds displayedList. The adapter is null until
			// OrderHandler handles message 0.
			outer.displayedList.clear();
			outer.displayedList.addAll(outer.unfinishedList);
			
			if (outer.adapter != null) {
				outer.adapter.notifyDataSetChanged();
			}
			
			// The empty view follows the list just shown: with zero unfinished orders, it appears
			// with the no-orders text.
			if(outer.displayedList.size()>0){
				outer.emptyView.setVisibility(View.GONE);
			}else{
				outer.emptyView.setVisibility(View.VISIBLE);
				outer.emptyText.setText(ContextUtil.getString2(R.string.no_order_list));
			}
		}
	}
}
