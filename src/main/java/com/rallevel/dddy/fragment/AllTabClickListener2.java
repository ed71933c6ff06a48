/*
 * Switches the order list to the "all" view: when that view is not already active, it sets only
 * showAll among the three flags, restyles the three tab labels and copies allList into the shared
 * displayedList. It then refreshes the adapter and shows or hides the empty-state view to match
 * the new contents.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

class AllTabClickListener2 implements View.OnClickListener {
    final OrderListFragment fragment;

    AllTabClickListener2(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already active does nothing, so the list is not rebuilt.
        if (!fragment.showAll) {
            fragment.showUnfinished = false;
            fragment.showAll = true;
            fragment.showFinished = false;
            // The elapsed time logged further down covers only the restyling, the list copy and
            // the adapter refresh.
            long startTime = System.currentTimeMillis();
            fragment.allTab.setTextColor(ContextUtil.getColor2(android.R.color.white));
            fragment.allTab.setBackgroundResource(R.drawable.unfinished_left_selected_bg);
            fragment.finishedTab.setTextColor(ContextUtil.getColor2(R.color.app_main_color));
            fragment.finishedTab.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));
            fragment.unfinishedTab.setTextColor(ContextUtil.getColor2(R.color.app_main_color));
            fragment.unfinishedTab.setBackgroundResource(R.drawable.unfinished_left_bg);
            // Clearing and refilling keeps the same list object; OrderItemClickListener reads rows
            // from displayedList by position, so it stays in step with what is shown.
            fragment.displayedList.clear();
            fragment.displayedList.addAll(fragment.allList);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            LogUtil.logError("time == " + (System.currentTimeMillis() - startTime));
            // When allList is empty, the empty view is made visible and given the no-order text.
            if (fragment.displayedList.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyText.setText(ContextUtil.getString2(R.string.has_no_order));
            }

        }
    }
}
