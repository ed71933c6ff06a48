/*
 * Cancel-button handler for the guest-arrival confirmation dialog; clicking it only dismisses the
 * dialog and sends no request.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final GuestArrivalDialogListener owner;
    final AlertDialog dialog;

    DismissDialogListener(GuestArrivalDialogListener guestArrivalDialogListener, AlertDialog dialog) {
        this.owner = guestArrivalDialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
