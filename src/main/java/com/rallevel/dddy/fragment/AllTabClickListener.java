/*
 * Selects the all tab of AccountFragment. If the tab was not already selected, it updates the
 * three flags and tab styles, refills displayedList from allList, and refreshes the adapter when
 * one exists.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class AllTabClickListener implements View.OnClickListener{
	final AccountFragment outer;
	AllTabClickListener(AccountFragment route){
		outer = route;
	}
	@Override
	public void onClick(View v) {
		if (!outer.showAll) {
			outer.showAll = true;
			outer.showIncome = false;
			outer.showExpense = false;
			
			outer.allTab.setTextColor(ContextUtil.getColor2(android.R.color.white));
			outer.allTab.setBackgroundResource(R.drawable.tab_button_selected_left);
			
			outer.incomeTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.incomeTab.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));
			
			outer.expenseTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.expenseTab.setBackgroundResource(R.drawable.tab_button_selecedt3_right);
			
			// displayedList is cleared and refilled rather than replaced because the adapter holds
			// a reference to this very list.
			outer.displayedList.clear();
			outer.displayedList.addAll(outer.allList);
			
			if (outer.adapter != null) {
				outer.adapter.notifyDataSetChanged();
			}
		}
	}
}
