/*
 * Binds each city row by reading the name from the handler fragment's cityList at the row
 * position, not from the data item passed in. The adapter's list and cityList must therefore stay
 * in the same order.
 */
package com.rallevel.dddy.order;

import android.content.Context;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.CityListBean;

import java.util.List;

class CityListAdapter extends BaseAdapter2<CityListBean.CityData> {
    final CityMessageHandler parent;

    CityListAdapter(CityMessageHandler parent, Context context, List list, int layout) {
        super(context, list, layout);
        this.parent = parent;
    }

    @Override
    public void convert(ViewHolder holder, CityListBean.CityData data, int position) {
        holder.setText(R.id.city_name, parent.fragment.cityList.get(position).name);
    }
}
