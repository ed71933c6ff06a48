/*
 * Selects the tabCompleted tab and resets the other two. It then copies completedOrders into the
 * shown list and shows the empty layout when that list has no items.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class TabPaidClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    TabPaidClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Runs only while isLoading is false. Setting it true and clearing hasMore and loadFailed
        // marks this tab as the selected one for all three tab listeners.
        if (!fragment.isLoading) {
            fragment.hasMore = false;
            fragment.loadFailed = false;
            fragment.isLoading = true;
            fragment.tabCompleted.setTextColor(ContextUtil.getColor2(android.R.color.white));
            fragment.tabCompleted.setBackgroundResource(R.drawable.bg_corner45_g);
            fragment.tabOngoing.setTextColor(ContextUtil.getColor2(R.color.dududay_color));
            fragment.tabOngoing.setBackgroundResource(R.drawable.bg_corner4545_white);
            fragment.tabOther.setTextColor(ContextUtil.getColor2(R.color.dududay_color));
            fragment.tabOther.setBackgroundResource(R.drawable.bg_corner7575_white);
            fragment.orders.clear();
            fragment.orders.addAll(fragment.completedOrders);
            if (fragment.orderAdapter != null) {
                fragment.orderAdapter.notifyDataSetChanged();
            }

            // An empty list shows the empty layout with the empty_order_unpaid text; otherwise the
            // empty layout is hidden.
            if (fragment.orders.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText(ContextUtil.getString2(R.string.empty_order_unpaid));
            }

        }
    }
}
