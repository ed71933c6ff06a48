/*
 * Dialog button handler for HomeActivity that only dismisses the dialog whose button was pressed
 * and changes no other state.
 */
package com.rallevel.dddy.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    DismissDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
