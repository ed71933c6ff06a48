/*
 * Closes the tip dialog built in showTipDialog when its OK button is tapped; as that dialog is not
 * cancellable, this is the only way shown to close it.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final BankCardBindFragment owner;
    final AlertDialog dialog;

    DismissDialogClickListener(BankCardBindFragment fragment, AlertDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
