/*
 * Binds each route string to a list row. line_num gets a one-based label, so position 0 shows 线路1
 * and position 4 shows 线路5, and route_land gets the string itself.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;

import java.util.List;

class LineListAdapter extends BaseAdapter2<String> {

    final OrderListFragment2 owner;

    LineListAdapter(OrderListFragment2 owner, Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.line_num, "线路" + (position + 1))
                .setText(R.id.route_land, item);
    }
}
