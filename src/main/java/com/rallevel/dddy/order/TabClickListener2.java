/*
 * Switches the tourist-account screen to the history tab. History is styled as checked and the
 * other two tabs as normal, and the shown details are replaced with the cached list.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class TabClickListener2 implements View.OnClickListener {
    final TouristAccountFragment owner;

    TabClickListener2(TouristAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while refreshing is true. This handler sets it but never clears it.
        if (!owner.refreshing) {
            owner.firstLoad = false;
            owner.refreshing = true;
            owner.loading = false;
            owner.historyText.setTextColor(ContextUtil.getColor2(android.R.color.white));
            owner.historyText.setBackgroundResource(R.drawable.bg_tab_checked);

            owner.withdrawText.setTextColor(ContextUtil.getColor2(R.color.text2));
            owner.withdrawText.setBackgroundResource(R.drawable.bg_tab_normal);

            owner.transferText.setTextColor(ContextUtil.getColor2(R.color.text2));
            owner.transferText.setBackgroundColor(ContextUtil.getColor2(android.R.color.white));

            // details is cleared before the cached entries are copied in, so the adapter shows
            // only the cache.
            owner.details.clear();
            owner.details.addAll(owner.cachedDetails);
            owner.detailAdapter.notifyDataSetChanged();

        }
    }

}
