/*
 * Forwards a back tap on the coupon pay page to the host activity's onBackPressed, and does
 * nothing once the fragment is detached.
 */
package com.rallevel.dddy.order;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final TouristCouponPayFragment page;

    BackClickListener2(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.getActivity() != null) {
            page.getActivity().onBackPressed();
        }
    }
}
