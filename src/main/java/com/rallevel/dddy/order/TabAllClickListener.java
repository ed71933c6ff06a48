/*
 * Selects the first order tab: it highlights tabOther, resets the other two tabs and refills the
 * shown orders from ongoingOrders.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class TabAllClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    TabAllClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // hasMore, isLoading and loadFailed act as a one-of-three tab selection across the tab
        // listeners. Each listener runs only when its own flag is false, then sets it true and
        // clears the other two, so a second click on the same tab does nothing.
        if (!fragment.hasMore) {
            fragment.hasMore = true;
            fragment.isLoading = false;
            fragment.loadFailed = false;
            fragment.tabOther.setTextColor(ContextUtil.getColor2(android.R.color.white));
            fragment.tabOther.setBackgroundResource(R.drawable.bg_corner7575_dududay);
            fragment.tabOngoing.setTextColor(ContextUtil.getColor2(R.color.dududay_color));
            fragment.tabOngoing.setBackgroundResource(R.drawable.bg_corner4545_white);
            fragment.tabCompleted.setTextColor(ContextUtil.getColor2(R.color.dududay_color));
            fragment.tabCompleted.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));
            // The adapter and ItemClickListener both read orders, so the list is refilled in place
            // rather than replaced.
            fragment.orders.clear();
            fragment.orders.addAll(fragment.ongoingOrders);
            if (fragment.orderAdapter != null) {
                fragment.orderAdapter.notifyDataSetChanged();
            }
            if (fragment.orders.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText(ContextUtil.getString2(R.string.empty_order_all));
            }
        }
    }
}
