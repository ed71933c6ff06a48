/*
 * Closes the coupon popup by passing the page's current popupWindow to its dismissPopup method.
 */
package com.rallevel.dddy.order;

import android.view.View;

/**
 * 优惠券close
 */
class PopupCloseClickListener implements View.OnClickListener {

    final TouristCouponPayFragment page;

    PopupCloseClickListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.dismissPopup(page.popupWindow);
    }
}
