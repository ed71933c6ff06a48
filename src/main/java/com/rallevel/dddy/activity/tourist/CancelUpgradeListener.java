/*
 * Negative-button handler for the upgrade dialog: it only closes the dialog, so no download starts
 * and no stored flag changes.
 */
package com.rallevel.dddy.activity.tourist;

import android.content.DialogInterface;

class CancelUpgradeListener implements DialogInterface.OnClickListener {
    final TouristHomeActivity home;
    CancelUpgradeListener(TouristHomeActivity activity) {
        home = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
