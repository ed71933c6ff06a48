/*
 * Negative button of the update dialog: only closes the dialog, so no download starts and the
 * stored activity is never touched.
 */
package com.rallevel.dddy.activity;

import android.content.DialogInterface;

/**
 * Dialog 不升级
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final PersonalCenterActivity activity;

    DialogDismissListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
