/*
 * Confirm button of the cancel-order dialog: it closes the dialog and then asks the page to cancel
 * the order.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消订单
 */
class DismissAndCancelClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    final TouristCouponPayFragment page;

    DismissAndCancelClickListener(TouristCouponPayFragment page, AlertDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is gone before cancelOrder runs.
        dialog.dismiss();
        page.cancelOrder();
    }
}
