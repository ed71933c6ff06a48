/*
 * Forwards clicks on the bind-card screen's back button to the pager fragment's goBack, which
 * picks the page to return to.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
    final BankPagerFragment owner;

    BackButtonListener2(BankPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}
