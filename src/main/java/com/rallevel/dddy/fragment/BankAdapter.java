/*
 * Binds each BankInfoBean.BankData row of the bank search list: the bank's name goes into one text
 * view, and its icon path, appended to a fixed image host, is loaded into an image view.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;

import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.BankInfoBean;

import java.util.List;

class BankAdapter extends BaseAdapter2<BankInfoBean.BankData> {
    final BankSearchFragment fragment;

    public BankAdapter(BankSearchFragment fragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, BankInfoBean.BankData data, int position) {
        holder.setText(2131624070, data.name);
        // data.icon is concatenated as it is, with no separator or null check.
        holder.setImage("http://image.app-server.example/" + data.icon, 2131624069);
    }
}
