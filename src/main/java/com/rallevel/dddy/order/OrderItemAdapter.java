/*
 * Binds each OrderList.Order to a row view through BaseAdapter2's convert hook: status text
 * coloured by state, scenic name, price, booking time, thumbnail and a type marker.
 */
package com.rallevel.dddy.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.OrderList;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.NumberFormats;

import java.util.List;

class OrderItemAdapter extends BaseAdapter2<OrderList.Order> {

    final OrderListHandler listHandler;

    OrderItemAdapter(final OrderListHandler listHandler, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.listHandler = listHandler;
    }

    @Override
    public void convert(ViewHolder helper, OrderList.Order item, int position) {
        int state = item.state;
        helper.setText(R.id.item_order_status, item.stateName);
        TextView temText = (TextView) helper.getView(R.id.item_order_status);
        // States 0 to 3 share the app colour and 4 is orange; every other state, negatives
        // included, is green.
        if (state == 0 || state == 1 || state == 2 || state == 3) {
            temText.setTextColor(ContextUtil.getColor2(R.color.dududay_color));
        } else if (state == 4) {
            temText.setTextColor(ContextUtil.getColor2(R.color.orange));
        } else {
            temText.setTextColor(ContextUtil.getColor2(R.color.green));
        }
        // The price goes through formatTwoDecimals after a price-label prefix, and the time field
        // goes through DateUtils.formatDate.
        helper.setText(R.id.order_item_sence, item.scenicRegionName)
                .setText(R.id.order_item_prise, "价格：￥ " + NumberFormats.formatTwoDecimals(item.cost))
                .setText(R.id.order_item_date, "预约时间：" + DateUtils.formatDate(item.time));

        // The thumbnail URL is the fixed image host, then pic, then ".120x120.png"; for example,
        // pic "abc" gives a path ending in abc.120x120.png.
        helper.setImage("http://image.travelapp.example/" + item.pic + ".120x120.png", R.id.order_item_icon);
        // The marker is hidden only for type 0. Both branches set visibility because recycled row
        // views keep their earlier state.
        if (item.type == 0) {
            helper.getView(R.id.order_item_type).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.order_item_type).setVisibility(View.VISIBLE);
        }
    }
}
