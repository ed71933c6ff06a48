/*
 * Selects the income tab of AccountFragment unless it is already selected. It restyles the three
 * tabs and shows incomeList, which holds every entry whose incomeType is not 1.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class IncomeTabClickListener implements View.OnClickListener{
	final AccountFragment outer;
	IncomeTabClickListener(AccountFragment route){
		outer = route;
	}
	@Override
	public void onClick(View v) {
		if (!outer.showIncome) {
			outer.showAll = false;
			outer.showExpense = false;
			outer.showIncome = true;
			
			outer.incomeTab.setTextColor(ContextUtil.getColor2(android.R.color.white));
			outer.incomeTab.setBackgroundResource(R.drawable.tab_button_selected2);
			
			outer.allTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.allTab.setBackgroundResource(R.drawable.tab_button_normal);
			
			outer.expenseTab.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
			outer.expenseTab.setBackgroundResource(R.drawable.tab_button_selecedt3_right);
			
			// Refilled in place so that the adapter, which holds this list, sees the change after
			// notifyDataSetChanged.
			outer.displayedList.clear();
			outer.displayedList.addAll(outer.incomeList);
			
			if (outer.adapter != null) {
				outer.adapter.notifyDataSetChanged();
			}
		}
	}
}
