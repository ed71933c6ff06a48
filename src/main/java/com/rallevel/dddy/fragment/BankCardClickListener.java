/*
 * On click, sets the isFirstBank preference to true and, when the fragment has a pager, moves that
 * pager to page index 5.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.util.PrefUtil;

class BankCardClickListener implements View.OnClickListener {
    final WalletFragment fragment;

    BankCardClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PrefUtil.putBoolean2("isFirstBank", true);

        // With no pager, the preference is still written and no page change happens.
        if(fragment.lazyViewPager != null) {
            fragment.lazyViewPager.setCurrentItem(5);
        }
    }
}
