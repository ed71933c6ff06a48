/*
 * Runs the order action chosen in OrderStatusFragment.showConfirmDialog once its confirm button is
 * tapped. The dialog is closed first, then actionType selects finish (0), cancel (1), start
 * service (2) or arrive (3); any other value only closes the dialog.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final OrderStatusFragment fragment;
    final AlertDialog dialog;
    final int actionType;

    ConfirmClickListener(OrderStatusFragment orderStatusFragment, AlertDialog dialog, int i) {
        this.fragment = orderStatusFragment;
        this.dialog = dialog;
        this.actionType = i;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (actionType == 0) {
            fragment.finishOrder();
        } else if (actionType == 1) {
            fragment.cancelOrder();
        } else if (actionType == 2) {
            fragment.startService();
        } else if (actionType == 3) {
            fragment.arriveOrder();
        }
    }
}
