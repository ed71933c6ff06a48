/*
 * Switches the order list to the finished view, mirroring the all-tab listener: when it is not
 * already active, it sets only showFinished, gives the finished tab the selected right-side
 * background, restores the other two tabs and copies finishedList into displayedList in place.
 * After the adapter is notified, the empty view shows the no-order text if finishedList is empty.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

class SecondTabClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    SecondTabClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The start time is read before the check, but the elapsed time is logged only when the
        // tab actually switches.
        long startTime = System.currentTimeMillis();
        if (!fragment.showFinished) {
            fragment.showUnfinished = false;
            fragment.showAll = false;
            fragment.showFinished = true;
            fragment.finishedTab.setTextColor(ContextUtil.getColor2(android.R.color.white));
            fragment.finishedTab.setBackgroundResource(R.drawable.unfinished_right_selected_bg);
            fragment.allTab.setTextColor(ContextUtil.getColor2(R.color.app_main_color));
            fragment.allTab.setBackgroundResource(R.drawable.unfinished_no_padding_bg);
            fragment.unfinishedTab.setTextColor(ContextUtil.getColor2(R.color.app_main_color));
            fragment.unfinishedTab.setBackgroundResource(R.drawable.unfinished_left_bg);

            fragment.displayedList.clear();
            fragment.displayedList.addAll(fragment.finishedList);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }

            if (fragment.displayedList.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyText.setText(ContextUtil.getString2(R.string.has_no_order));
            }
            LogUtil.logError("time == " + (System.currentTimeMillis() - startTime));
        }
    }
}
