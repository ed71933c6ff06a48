/*
 * Tracks one apk download. Each progress report rewrites the notification with a percentage.
 * Success sends the prepared message to its target. Failure logs and replaces the notification
 * text. Every update reuses notification id 0 on the service's manager, so each one replaces the
 * previous.
 */
package com.rallevel.dddy.service;

import android.app.Notification;
import android.os.Message;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 下载apk结果回调
 */
class DownloadCallback extends AjaxCallBack<File> {
    final UpdateService service;
    final Message message;

    DownloadCallback(UpdateService service, Message message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // The percentage uses integer division after multiplying by 100; 512 of 2048 bytes gives
        // 51200 / 2048 = 25, shown as 25%.
        notify(current * 100 / count + "%");
    }

    @Override
    public void onSuccess(File file) {
        super.onSuccess(file);
        message.sendToTarget();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtil.logError("apk下载失败。。。。");
        notify("更新失败");
    }

    /**
     * 更新通知栏
     */
    private void notify(String text) {
        // Replaces the service's notification field on every call, with auto-cancel on and the
        // service's pendingIntent as the tap action.
        service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.img_notification).setAutoCancel(true)
                .setContentTitle(ContextUtil.getString2(R.string.app_name)).setContentText(text)
                .setContentIntent(service.pendingIntent).getNotification();
        service.notificationManager.notify(0, service.notification);
    }
}
