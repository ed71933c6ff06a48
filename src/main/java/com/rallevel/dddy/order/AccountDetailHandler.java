/*
 * Drives the tourist account page's detail list from three message numbers, running on the looper
 * of the thread that creates the handler. Message 0 sorts the loaded details, binds all of them to
 * a new adapter and settles which layouts show. Message 1 reloads when the network is up, and
 * message 2 shows the empty layout. All state lives in fields of the fragment passed in, so those
 * fields must be set before any message arrives.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class AccountDetailHandler extends Handler {
    final TouristAccountFragment page;

    AccountDetailHandler(TouristAccountFragment page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Both lists are cleared first, so a repeated message 0 adds no duplicates.
                this.page.pendingDetails.clear();
                this.page.cachedDetails.clear();
                for (int i = 0; i < this.page.details.size(); i++) {
                    // An incomeType of 1 goes to cachedDetails; any other value, such as 0 or 2,
                    // goes to pendingDetails.
                    if (this.page.details.get(i).incomeType == 1) {
                        this.page.cachedDetails.add(this.page.details.get(i));
                    } else {
                        this.page.pendingDetails.add(this.page.details.get(i));
                    }
                }
                this.page.detailAdapter = new AccountDetailAdapter(this, ContextUtil.getAppContext(), this.page.details, R.layout.activity_account_detail_oneline);
                this.page.detailList.setAdapter(this.page.detailAdapter);
                // The record layout shows only when there are no details at all.
                if (this.page.details.size() > 0) {
                    this.page.recordLayout.setVisibility(View.GONE);
                } else {
                    this.page.recordLayout.setVisibility(View.VISIBLE);
                }
                this.page.listContainer.setVisibility(View.GONE);
                this.page.emptyLayout.setVisibility(View.GONE);
                ((AnimationDrawable) this.page.emptyImage.getBackground()).stop();
                return;
            case 1:
                if (NetworkUtils.isNetworkAvailable()) {
                    this.page.emptyLayout.setVisibility(View.GONE);
                    LogUtil.logError("刷新网页");
                    this.page.loadAccountDetail();
                } else {
                    this.page.emptyLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("页面刷新。。。。。");
                return;
            case 2:
                this.page.emptyLayout.setVisibility(View.VISIBLE);
                this.page.listContainer.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
