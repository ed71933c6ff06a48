/*
 * Confirm-button handler for the guest-arrival dialog. It reaches the order fragment through the
 * dialog listener and its push handler, requests details for the fragment's main order, then
 * closes the dialog.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogListener2 implements View.OnClickListener {
    final GuestArrivalDialogListener owner;
    final AlertDialog dialog;

    ConfirmDialogListener2(GuestArrivalDialogListener guestArrivalDialogListener, AlertDialog dialog) {
        this.owner = guestArrivalDialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.handler.fragment.requestOrderDetail(owner.handler.fragment.mainOrderId);
        dialog.dismiss();
    }
}
