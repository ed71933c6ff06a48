/*
 * Binds the fragment's city list to rows of the city picker, one name per row.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.CityListBean;

import java.util.List;

/**
 * Description:城市列表适配器
 */

class CityListAdapter extends BaseAdapter2<CityListBean.CityData> {

    final HomeMessageHandler handler;

    CityListAdapter(HomeMessageHandler handler,Context context,List<CityListBean.CityData> datas,int layoutId){
        super(context,datas,layoutId);
        this.handler=handler;
    }

    @Override
    public void convert(ViewHolder holder, CityListBean.CityData data, int position) {
        // The name is read from handler.fragment.cityList at this position rather than from data,
        // so that list must be at least as long as the adapter's own list.
        holder.setText(R.id.city_list_item_txt,handler.fragment.cityList.get(position).name);
    }
}
