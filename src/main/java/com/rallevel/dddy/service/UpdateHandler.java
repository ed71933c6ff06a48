/*
 * Any message it receives starts the system package installer for the service's apkFile. The
 * message's contents are never read, so only its arrival matters.
 */
package com.rallevel.dddy.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * 软件更新Handler
 */
class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    /**
     * 下载完成，安装apk
     */
    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(service.apkFile), "application/vnd.android.package-archive");
        // A service has no activity task of its own, so NEW_TASK is required to start an activity
        // from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
