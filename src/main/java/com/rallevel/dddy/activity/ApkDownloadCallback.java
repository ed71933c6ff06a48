/*
 * Drives an APK download for PersonalCenterActivity. The afinal HTTP library calls onLoading with
 * byte counts to move the activity's shared progressDialog, then calls onSuccess or onFailure.
 * Success records the finish time in preferences and hands off to activity.installApk(). Failure
 * only logs, closes the dialog and shows a toast.
 */
package com.rallevel.dddy.activity;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 下载apk结果回调
 */
class ApkDownloadCallback extends AjaxCallBack {
    final PersonalCenterActivity activity;

    ApkDownloadCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        onDownloadSuccess((File) o);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        LogUtil.logError("下载中。。。。。。。。。请稍后");
        // Percent done from the byte counts, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25;
        // multiplying before dividing keeps the integer result from collapsing to 0.
        long progress = current * 100 / count;
        activity.progressDialog.setProgress((int) progress);
    }

    /**
     * 成功下载
     */
    public void onDownloadSuccess(File file) {
        super.onSuccess(file);
        ToastUtil.showToast(activity, "更新成功");
        activity.progressDialog.dismiss();
        //更新完成时间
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
