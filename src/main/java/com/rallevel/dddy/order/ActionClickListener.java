package com.rallevel.dddy.order;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final TouristCouponPayFragment page;

    ActionClickListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Each click starts a new pay-start request, and repeated taps are not filtered.
        page.requestUseCoupon();
    }
}
