/*
 * Cancel-button handler for the confirmation dialog built in
 * OrderStatusFragment.showConfirmDialog; it only dismisses the dialog, leaving the order state
 * untouched.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener3 implements View.OnClickListener {

    final OrderStatusFragment fragment;
    final AlertDialog dialog;

    DismissDialogListener3(OrderStatusFragment orderStatusFragment, AlertDialog dialog) {
        this.fragment = orderStatusFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
