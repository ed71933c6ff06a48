package com.rallevel.dddy.service;

import android.os.Message;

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
}
