package com.rallevel.dddy.order;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final TouristCouponPayFragment page;

    ActionClickListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Each click starts a new voucher price request, and repeated taps are not filtered.
        page.requestVoucherPrice();
    }
}
