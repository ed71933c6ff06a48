/*
 * Binds each BankDetailBean.BankDetail item into a row of the given item layout through
 * BaseAdapter2, writing only the item's value into the phone_number_tv view.
 */
package com.rallevel.dddy.activity;

import android.content.Context;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.BankDetailBean;

import java.util.List;

/**
 * 银行卡明细数据适配器
 */
class BankDetailAdapter extends BaseAdapter2<BankDetailBean.BankDetail> {

    final BankDetailHandler owner;

    BankDetailAdapter(BankDetailHandler owner, Context context, List mDatas, int itemLayoutId) {

        super(context, mDatas, itemLayoutId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, BankDetailBean.BankDetail bankDetail, int position) {
        // Only the value field is shown; every other field of the item is left out of the row.
        holder.setText(R.id.phone_number_tv, bankDetail.value);
    }
}
