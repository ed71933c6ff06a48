/*
 * Drives the APK update download: progress updates fill the activity's progress dialog, success
 * records the update time and starts installation, and failure closes the dialog with a toast.
 */
package com.rallevel.dddy.activity.tourist;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ApkDownloadCallback extends AjaxCallBack {

    final TouristHomeActivity activity;

    ApkDownloadCallback(TouristHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        onApkDownloaded((File) o);
    }

    @Override
    public void onLoading(long total, long current) {
        super.onLoading(total, current);
        LogUtil.logError("下载中。。。。。。。。。请稍后");
        // Multiplying in long before the int cast keeps large byte counts from overflowing; 512 of
        // 2048 bytes gives 25.
        activity.progressDialog.setProgress((int) (current * 100 / total));
    }

    public void onApkDownloaded(File result) {
        super.onSuccess(result);
        ToastUtil.showToast(activity, "更新成功");
        activity.progressDialog.dismiss();
        // Stored as a decimal string of epoch milliseconds.
        PrefUtil.putString2("apkUpdateTime", System.currentTimeMillis() + "");
        activity.installApk();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtil.logError("apk下载失败。。。。");
        activity.progressDialog.dismiss();
        ToastUtil.showToast(activity, "更新失败");
    }
}
