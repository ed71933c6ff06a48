/*
 * Positive button of the update dialog. It sets is_first, which SplashHandler reads, and isFirstID
 * back to true, so the next splash treats the app as newly installed. It then dismisses the dialog
 * and starts downloading activity.updateUrl.
 */
package com.rallevel.dddy.activity;

import android.content.DialogInterface;

import com.rallevel.dddy.util.PrefUtil;

/**
 * Dialog 升级
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final PersonalCenterActivity activity;

    UpdateConfirmListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefUtil.putBoolean2("is_first", true);
        PrefUtil.putBoolean2("isFirstID", true);
        dialog.dismiss();
        activity.downloadApk(activity.updateUrl);
    }
}
