/*
 * Confirm-button handler for a HomeActivity dialog. It sets the "is_first" and "isFirstID"
 * preference flags to true, closes the dialog, then starts downloading the APK from the activity's
 * apkUpdateUrl.
 */
package com.rallevel.dddy.activity;

import android.content.DialogInterface;

import com.rallevel.dddy.util.PrefUtil;

class FirstLaunchConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    FirstLaunchConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefUtil.putBoolean2("is_first", true);
        PrefUtil.putBoolean2("isFirstID", true);
        dialog.dismiss();
        activity.downloadApk(activity.apkUpdateUrl);
    }
}
