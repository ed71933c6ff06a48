/*
 * Handles the confirmation dialog's yes button: it dismisses the dialog, sends no request and
 * leaves the order state unchanged.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ConfirmDialogListener listener;
    final AlertDialog dialog;

    DialogDismissListener(ConfirmDialogListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
