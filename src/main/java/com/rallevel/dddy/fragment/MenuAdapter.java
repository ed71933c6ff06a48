/*
 * Binds each SlideMenuBean of the side menu to a row of the given item layout. convert fills the
 * ViewHolder for one position with the item's name text and icon resource.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.SlideMenuBean;

import java.util.List;

class MenuAdapter extends BaseAdapter2<SlideMenuBean> {
    final SlideMenuFragment fragment;

    MenuAdapter(SlideMenuFragment baseTabFragment, Context context, List<SlideMenuBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = baseTabFragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, SlideMenuBean item, int position) {
        viewHolder.setText(R.id.menu_name, item.getName());
        ((ImageView) viewHolder.getView(R.id.menu_icon)).setImageResource(item.getIconId());
    }
}
