/*
 * Click handler that only dismisses the AlertDialog it was built with; the owner fragment is
 * stored but onClick does not use it.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final OrderDetailFragment owner;
    final AlertDialog dialog;

    DismissDialogListener(OrderDetailFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
