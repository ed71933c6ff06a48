/*
 * Handles the confirmation dialog's cancel button: it posts the fragment's order id through
 * cancelOrder, which targets the group-order start URL, then dismisses the dialog.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class CancelConfirmListener implements View.OnClickListener {
    final ConfirmDialogListener listener;
    final AlertDialog dialog;

    CancelConfirmListener(ConfirmDialogListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.cancelOrder(listener.fragment.orderId);
        dialog.dismiss();
    }
}
