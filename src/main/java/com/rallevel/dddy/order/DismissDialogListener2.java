/*
 * Click handler that only closes the given confirmation dialog; it leaves the order untouched and
 * sends no request.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final WaitingOrderFragment orderFragment;
    final AlertDialog dialog;

    DismissDialogListener2(WaitingOrderFragment waitingOrderFragment, AlertDialog dialog) {
        this.orderFragment = waitingOrderFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
