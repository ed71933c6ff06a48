/*
 * Lists the payment methods from the page's parallel iconIds and labels arrays, and marks the row
 * whose index equals page.payCheckState with the selected round icon. The row count comes from
 * iconIds alone, so labels must have at least as many entries.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

/**
 * 支付方式选择
 */
class ItemAdapter extends BaseAdapter {

    final TouristCouponPayFragment page;

    ItemAdapter(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.iconIds.length;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return placeholders; rows are identified by position only.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Rows are inflated once and then reused through convertView; icon, label and check
            // are all reset below, so a recycled row shows no stale state.
            view = View.inflate(ContextUtil.getAppContext(), R.layout
                    .item_order_pay, null);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.action_icon);
        TextView label = (TextView) view.findViewById(R.id.action_label);
        ImageView check = (ImageView) view.findViewById(R.id.pay_select);
        icon.setImageResource(page.iconIds[i]);
        label.setText(page.labels[i]);
        if (page.payCheckState == i) {
            check.setImageResource(R.mipmap.home_round_on);
        } else {
            check.setImageResource(R.mipmap.home_round_off_default);
        }
        return view;
    }
}
