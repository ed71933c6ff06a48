/*
 * Binds one account detail entry to a list row: the action name goes to text_one, the signed
 * amount to text_four, the labelled remaining balance to text_two and the formatted timestamp to
 * text_three. AccountHandler builds it over the fragment's displayed list.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.AccountDetail.Detail;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.NumberFormats;

import java.util.List;

class AccountAdapter extends BaseAdapter2<Detail>{
	final AccountHandler outer;
	AccountAdapter(AccountHandler route,Context context,List<Detail>list,int layoutId){
		super(context,list,layoutId);
		outer =route;
	}
	@Override
	public void convert(ViewHolder viewHolder, Detail data, int position) {
		
		double amount = data.amount;
		int incomeType = data.incomeType;
		double balance = data.balance;
		long ctime = data.ctime;
		
		String formatBalance = NumberFormats.formatTwoDecimals(balance);
		// Only incomeType 0 gets a plus sign. Every other value, including 1, is shown with a
		// minus before the formatted amount.
		if (incomeType ==0) {
			
			viewHolder.
			setText(R.id.text_one, 
					data.actionName)
					.setText(R.id.text_four, 
							"+"+NumberFormats.formatTwoDecimals(amount));
			
		} else {
			viewHolder.
			setText(R.id.text_one, 
					data.actionName)
					.setText(R.id.text_four, 
							"-"+NumberFormats.formatTwoDecimals(amount));
		}

		
		viewHolder.setText(R.id.text_two, 
				ContextUtil.getString2(R.string.remain)+": "+formatBalance)
		.setText(R.id.text_three, DateUtils.formatTimestamp(ctime));
		
	}
	
	
}
