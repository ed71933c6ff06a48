package com.rallevel.dddy.order;

import android.view.View;

/**
 * Starts exchangeCoupon with the code typed, then empties the coupon code input.
 */
class ClearAndResetClickListener implements View.OnClickListener {
    final TouristCouponPayFragment fragment;

    ClearAndResetClickListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.exchangeCoupon();
        fragment.couponCodeInput.setText("");
    }
}
