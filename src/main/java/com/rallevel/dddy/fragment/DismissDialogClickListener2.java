/*
 * Closes the dialog built by ShowDialogClickListener when its button is tapped. That dialog is
 * made non-cancelable, so this button is its only way to close.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final ShowDialogClickListener clickListener;
    final AlertDialog dialog;

    DismissDialogClickListener2(ShowDialogClickListener clickListener, AlertDialog alertDialog) {
        this.clickListener = clickListener;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
