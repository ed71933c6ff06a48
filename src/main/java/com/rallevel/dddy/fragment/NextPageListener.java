/*
 * On click, moves the owning fragment's pager to page 1. If the fragment has no pager, the click
 * does nothing.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class NextPageListener implements View.OnClickListener {

    final BankCardInfoFragment owner;

    NextPageListener(BankCardInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {


        if (owner.lazyViewPager != null) {
            //跳到下一页提现
            owner.lazyViewPager.setCurrentItem(1);
        }


    }
}
