/*
 * Applies a tapped coupon: stores its id as voucherId, shows its voucher name, calls
 * requestVoucherPay and closes the popup. The position indexes filteredCoupons, so the displayed
 * list must match that list.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.AdapterView;


class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final TouristCouponPayFragment fragment;

    CouponItemClickListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.voucherId = fragment.filteredCoupons.get(position).id;
        fragment.couponNameView.setText(fragment.filteredCoupons.get(position).voucher.name);
        fragment.requestVoucherPay();
        fragment.dismissPopup(fragment.popupWindow);
    }
}
