/*
 * Click handler that closes the confirmation dialog and then starts
 * WaitingOrderFragment.cancelOrder, which opens its own progress dialog and sends the cancel
 * request.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {
    final WaitingOrderFragment orderFragment;
    final AlertDialog dialog;

    ConfirmCancelListener(WaitingOrderFragment waitingOrderFragment, AlertDialog dialog) {
        this.orderFragment = waitingOrderFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        orderFragment.cancelOrder();
    }
}
