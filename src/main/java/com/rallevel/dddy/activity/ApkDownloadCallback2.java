/*
 * Receives the afinal download callbacks for an APK file and drives HomeActivity's progress
 * dialog. onLoading turns byte counts into a percentage. Success and failure both dismiss the
 * dialog and show a toast, but only success records the time in preferences and asks the activity
 * to install.
 */
package com.rallevel.dddy.activity;

import java.io.File;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

class ApkDownloadCallback2 extends AjaxCallBack<File> {
    final HomeActivity activity;
    ApkDownloadCallback2(HomeActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(File t) {
        handleDownloadSuccess(t);
    }
    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        LogUtil.logError("下载中。。。。。。。。。请稍后");
        // The percentage is computed in long before the int cast, so large byte counts do not
        // overflow; for example, 512 of 2048 bytes gives 512*100/2048 = 25.
        activity.downloadDialog.setProgress((int) (current * 100 / count));
    }
    public void handleDownloadSuccess(File file) {
        super.onSuccess(file);
        ToastUtil.showToast(activity, "更新成功");
        activity.downloadDialog.dismiss();
        // The time is stored as a string of milliseconds since the epoch, built by string
        // concatenation.
        PrefUtil.putString2("apkUpdateTime",
                "" + System.currentTimeMillis());
        activity.installApk();
    }
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtil.logError("apk下载失败。。。。");
        activity.downloadDialog.dismiss();
        ToastUtil.showToast(activity, "更新失败");
    }
}
