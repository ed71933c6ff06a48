/*
 * On click, moves the fragment's pager one page past its current item, and does nothing when there
 * is no pager.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class WalletNextClickListener implements View.OnClickListener {
    final WalletFragment fragment;

    WalletNextClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.lazyViewPager != null) {
            fragment.lazyViewPager.setCurrentItem(fragment.lazyViewPager.getCurrentItem() + 1);
        }
    }
}
