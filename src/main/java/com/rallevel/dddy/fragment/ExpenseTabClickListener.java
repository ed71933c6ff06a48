/*
 * Selects the expense tab of AccountFragment unless it is already selected. It restyles the three
 * tabs and shows expenseList, which AccountHandler fills with the entries whose incomeType is 1.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class ExpenseTabClickListener implements View.OnClickListener{
	final AccountFragment outer;
	ExpenseTabClickListener(AccountFragment route){
		outer = route;
	}
	@Override
	public void onClick(View v) {
		if (!outer.showExpense) {
			outer.showAll = false;
			outer.showExpense = true;
			outer.showIncome = false;
			
			outer.expenseTab.setTextColor(ContextUtil.getColor2(android.R.color.white));
			outer.expenseTab.setBackgroundResource(R.drawable.tab_button_selected3_right);
			
			outer.allTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.allTab.setBackgroundResource(R.drawable.tab_button_normal);
			
			outer.incomeTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.incomeTab.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));
			
			outer.displayedList.clear();
			outer.displayedList.addAll(outer.expenseList);
			
			// The adapter is null until AccountHandler handles message 0, so before the first
			// response the refresh call is skipped.
			if (outer.adapter != null) {
				outer.adapter.notifyDataSetChanged();
			}
		}
	}
}
