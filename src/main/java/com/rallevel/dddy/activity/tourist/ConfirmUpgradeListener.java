/*
 * Positive-button handler for the upgrade dialog. It stores true under "is_first" and "isFirstID",
 * closes the dialog, and then asks the activity to download from the update URL that the activity
 * already read from its launching intent.
 */
package com.rallevel.dddy.activity.tourist;

import android.content.DialogInterface;

import com.rallevel.dddy.util.PrefUtil;

class ConfirmUpgradeListener implements DialogInterface.OnClickListener {
    final TouristHomeActivity home;
    ConfirmUpgradeListener(TouristHomeActivity activity) {
        home = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefUtil.putBoolean2("is_first", true);
        PrefUtil.putBoolean2("isFirstID", true);
        dialog.dismiss();
        home.downloadApk(home.apkUpdateUrl);
    }

}
