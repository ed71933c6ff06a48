/*
 * Drives the bank search fragment's list through message codes. 0 builds the adapter, 1 filters by
 * the search text, 2 applies the filtered result, 3 checks the network and requests the list, 4
 * ends the loading state, 5 shows the login hint and 6 jumps to page 5. Every case reads or writes
 * the owner's package-private lists and views, so those must already exist when a message arrives.
 * Unknown codes do nothing.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class CardListHandler extends Handler {
    final BankSearchFragment owner;

    CardListHandler(BankSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // A fresh adapter is built over allBanks each time. filteredBanks is then reset to
                // a full copy, so a later filter starts from the complete list.
                owner.adapter = new BankAdapter(owner, ContextUtil.getAppContext(), owner.allBanks, R.layout.card_list_item);
                owner.bankList.setAdapter(owner.adapter);

                owner.filteredBanks.clear();
                owner.filteredBanks.addAll(owner.allBanks);
                break;
            case 1:
                // Appending an empty string turns the Editable into a String, and trimming keeps
                // surrounding spaces from affecting the filter.
                String bankName = owner.searchInput.getText() + "";

                owner.filterBanks(owner.allBanks, bankName.trim());
                break;
            case 2:
                LogUtil.logError(owner.filteredBanks.size() + "");
                // An empty filter result leaves allBanks and the shown list unchanged. Otherwise
                // allBanks is cleared before the filtered items are added, so no old entries
                // remain, and the adapter is told to redraw.
                if (owner.filteredBanks.size() > 0) {
                    owner.allBanks.clear();
                    owner.allBanks.addAll(owner.filteredBanks);
                    owner.adapter.notifyDataSetChanged();
                }


                break;

            // With no network the list is hidden and the login hint shown instead, and no request
            // is made.
            case 3:
                //判断网络状态
                if (NetworkUtils.isNetworkAvailable()) {
                    owner.bankList.setVisibility(View.VISIBLE);
                    owner.loginHintLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    owner.requestBankList();
                } else {
                    owner.bankList.setVisibility(View.GONE);
                    owner.loginHintLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            // The placeholder icon's background must be an AnimationDrawable, or the cast below
            // throws.
            case 4:
                //隐藏加载界面
                owner.listLayout.setVisibility(View.GONE);
                //停止加载动画
                AnimationDrawable drawable = (AnimationDrawable) owner.placeholderIcon.getBackground();
                drawable.stop();
                LogUtil.logError("");
                break;
            case 5:
                owner.loginHintLayout.setVisibility(View.VISIBLE);
                //隐藏加载界面
                owner.listLayout.setVisibility(View.GONE);
                owner.bankList.setVisibility(View.GONE);
                break;
            case 6:
                // Without a pager only the empty layout is hidden.
                if (owner.lazyViewPager != null) {
                    owner.lazyViewPager.setCurrentItem(5);
                }
                owner.emptyLayout.setVisibility(View.GONE);
                break;

        }
    }


}
