/*
 * Selects the tabOngoing tab and resets the styling of the others. It then fills the shown orders
 * from allOrders and toggles the empty layout.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class TabUnpaidClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    TabUnpaidClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Guarded by loadFailed, which this tab sets true while clearing hasMore and isLoading, so
        // repeat clicks are ignored until another tab listener clears it.
        if (!fragment.loadFailed) {
            fragment.hasMore = false;
            fragment.loadFailed = true;
            fragment.isLoading = false;
            fragment.tabOngoing.setTextColor(ContextUtil.getColor2(android.R.color.white));
            fragment.tabOngoing.setBackgroundResource(R.drawable.bg_corner45_dududay);
            fragment.tabCompleted.setTextColor(ContextUtil.getColor2(R.color.dududay_color));
            // tabCompleted gets a plain white background colour rather than a drawable, as in
            // TabAllClickListener.
            fragment.tabCompleted.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));
            fragment.tabOther.setTextColor(ContextUtil.getColor2(R.color.dududay_color));
            fragment.tabOther.setBackgroundResource(R.drawable.bg_corner7575_white);
            // Refilling in place keeps the adapter and ItemClickListener indexing the same list
            // object.
            fragment.orders.clear();
            fragment.orders.addAll(fragment.allOrders);
            if (fragment.orderAdapter != null) {
                fragment.orderAdapter.notifyDataSetChanged();
            }

            if (fragment.orders.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText(ContextUtil.getString2(R.string.empty_order_unpaid));
            }

        }
    }
}
