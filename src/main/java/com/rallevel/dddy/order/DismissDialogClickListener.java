/*
 * Dismiss-only button of the cancel-order dialog: it closes the dialog without calling anything on
 * the page, so the order is left as it is.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消订单对话框 关闭
 */
class DismissDialogClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    final TouristCouponPayFragment page;

    DismissDialogClickListener(TouristCouponPayFragment page, AlertDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
