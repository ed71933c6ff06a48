/*
 * Opens the page's cancel-order confirmation dialog on each click instead of cancelling directly.
 */
package com.rallevel.dddy.order;

import android.view.View;

/**
 * 取消订单
 */
class OrderClickListener implements View.OnClickListener {

    final TouristCouponPayFragment page;

    OrderClickListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        //取消订单对话框
        page.showCancelOrderDialog();
    }
}
