package com.rallevel.dddy.order;

import android.view.View;

/**
 * Empties the coupon code input, then starts exchangeCoupon, in that order.
 */
class ClearAndResetClickListener implements View.OnClickListener {
    final TouristCouponPayFragment fragment;

    ClearAndResetClickListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.couponCodeInput.setText("");
        fragment.exchangeCoupon();
    }
}
