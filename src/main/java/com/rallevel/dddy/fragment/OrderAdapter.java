/*
 * Binds one order to a list row. The row shows the state name in a color picked by state, the
 * region name, the labelled cost and booking time, and a thumbnail. An extra text_six marker is
 * shown or hidden by type. OrderHandler builds it over the fragment's displayed list.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.OrderList.Order;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.NumberFormats;

import java.util.List;

class OrderAdapter extends BaseAdapter2<Order>{
	final OrderHandler outer;
	OrderAdapter(OrderHandler route,Context context,List<Order>list,int layoutId){
		super(context,list,layoutId);
		outer = route;
	}
	@Override
	public void convert(ViewHolder viewHolder, Order data, int position) {
		int state = data.state;
		viewHolder.setText(R.id.text_seven, data.stateName);

		TextView textSeven = (TextView) viewHolder.getView(R.id.text_seven);
		
		// States 0 to 3 use the purple color and state 4 the complete color. Any other state, such
		// as 5, uses the price color.
		if (state == 0||state == 1
				||state ==2||state ==3) {
			textSeven.setTextColor(ContextUtil.getColor2(R.color.guide_purple_color));
		} else if(state ==4) {
			textSeven.setTextColor(ContextUtil.getColor2(R.color.order_complete_color));
		}else{
			textSeven.setTextColor(ContextUtil.getColor2(R.color.order_price_color));
		}
		
		viewHolder
				.setText(R.id.text_one, data.scenicRegionName)
				.setText(R.id.text_four, "价格："+"￥ "+NumberFormats.formatTwoDecimals(data.cost))
				.setText(R.id.text_five, "预约时间："+DateUtils.formatDate(data.time));

		// The thumbnail address is a fixed prefix, then the order's pic value, then a 120x120 size
		// suffix.
		viewHolder.setImage("http://image.guideapp.example/"
				+ data.pic + ".120x120.png", R.id.immge_three);

		// text_six is hidden only for type 0 and shown for any other type.
		if (data.type ==0) {
			viewHolder.getView(R.id.text_six).setVisibility(View.GONE);
		}else{
			viewHolder.getView(R.id.text_six).setVisibility(View.VISIBLE);
		}
	}
}
