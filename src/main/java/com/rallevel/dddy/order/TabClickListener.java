/*
 * Acts only while firstLoad is false. It sets firstLoad, clears loading and refreshing, and
 * restyles the withdraw, transfer and history texts. It then replaces details with
 * displayedDetails and refreshes detailAdapter. Once firstLoad is true, clicks do nothing.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.rallevel.dddy.util.ContextUtil;

class TabClickListener implements View.OnClickListener {
    final TouristAccountFragment fragment;

    TabClickListener(TouristAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.firstLoad) {
            fragment.firstLoad = true;
            fragment.loading = false;
            fragment.refreshing = false;
            fragment.withdrawText.setTextColor(ContextUtil.getColor2(android.R.color.white));
            fragment.withdrawText.setBackgroundResource(2130837605);
            fragment.transferText.setTextColor(ContextUtil.getColor2(2131558442));
            fragment.transferText.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));
            fragment.historyText.setTextColor(ContextUtil.getColor2(2131558442));
            fragment.historyText.setBackgroundResource(2130837613);
            // Emptying details first makes the copy replace its entries rather than append to
            // them.
            fragment.details.clear();
            fragment.details.addAll(fragment.displayedDetails);
            fragment.detailAdapter.notifyDataSetChanged();
        }

    }
}
