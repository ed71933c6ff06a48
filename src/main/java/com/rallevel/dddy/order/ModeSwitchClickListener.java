/*
 * Switches TouristAccountFragment's list to the tab labelled by transferText when no load is under
 * way. It resets the load flags, styles the three tab labels so the first is highlighted, and
 * copies pendingDetails into the displayed list.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class ModeSwitchClickListener implements View.OnClickListener {

    final TouristAccountFragment view;

    ModeSwitchClickListener(TouristAccountFragment view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while loading is true.
        if (!this.view.loading) {
            this.view.firstLoad = false;
            this.view.refreshing = false;
            this.view.loading = true;
            this.view.transferText.setTextColor(ContextUtil.getColor2(android.R.color.white));
            this.view.transferText.setBackgroundResource(R.drawable.me_wlcj_left);
            this.view.withdrawText.setTextColor(ContextUtil.getColor2(R.color
                    .me_text_orange));
            this.view.withdrawText.setBackgroundResource(R.drawable.me_wlcj_mid);
            this.view.historyText.setTextColor(ContextUtil.getColor2(R.color
                    .me_text_orange));
            this.view.historyText.setBackgroundResource(R.drawable.me_wlcj_right);
            // Contents are copied instead of the list being reassigned, so details stays the same
            // list object that notifyDataSetChanged refreshes.
            this.view.details.clear();
            this.view.details.addAll(this.view.pendingDetails);
            this.view.detailAdapter.notifyDataSetChanged();
        }
    }
}
