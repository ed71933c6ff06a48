/*
 * Binds one account-detail entry to a list row: the running balance after its label, the entry
 * time, the action name, and the amount signed by its income type. BaseAdapter2 supplies the row
 * view and calls convert for each position.
 */
package com.rallevel.dddy.order;

import android.content.Context;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.TouristAccountDetail;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.NumberFormats;

import java.util.List;

/**
 *账户明细列表
 */
class AccountDetailAdapter extends BaseAdapter2<TouristAccountDetail.Detail> {
    final AccountDetailHandler owner;

    AccountDetailAdapter(AccountDetailHandler owner, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, TouristAccountDetail.Detail item, int position) {

        double amount = item.amount; // 金额
        double balance = item.balance; // 账户余额
        int incomeType = item.incomeType;
        long ctime = item.ctime;
        // 转换
        String account = NumberFormats.formatTwoDecimals(balance);

        // The setters chain on the holder, so the balance line and the date are set in one
        // statement; the balance is formatted before it is appended after the localized label and
        // ": ".
        holder.setText(R.id.detail_price, ContextUtil.getString2(R.string.account_balance) + ": " + account) // 账户余额
                .setText(R.id.detail_time, DateUtils.formatDateTime(ctime));    // 日期

        // incomeType 为 0 时显示为增加金额
        if (incomeType == 0) {
            // Only incomeType 0 gets a plus sign. Any other value, such as 1 or -1, takes the else
            // branch and shows the same formatted amount with a minus sign.
            holder.setText(R.id.action_name, item.actionName) // 内容名称
                    .setText(R.id.amount_text, "+" + NumberFormats.formatTwoDecimals(amount)); // 金额
        } else {
            holder.setText(R.id.action_name, item.actionName) // 内容名称
                    .setText(R.id.amount_text, "-" + NumberFormats.formatTwoDecimals(amount)); // 金额
        }
    }
}
