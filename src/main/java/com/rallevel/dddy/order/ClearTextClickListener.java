/*
 * Only empties the coupon code input; no exchange or other fragment state is touched.
 */
package com.rallevel.dddy.order;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final TouristCouponPayFragment fragment;

    ClearTextClickListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.couponCodeInput.setText("");
    }
}
