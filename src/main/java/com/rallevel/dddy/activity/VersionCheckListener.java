/*
 * Handles the string body of a version-check response by parsing it into CheckVersionBean and
 * recording the result in message.what: 1 when an update is reported, otherwise 0. In the update
 * case it also copies the download URL and description onto host.activity. Afterwards it counts
 * down host.answered, so the waiting side reads message.what only after it has been set.
 */
package com.rallevel.dddy.activity;

import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.bean.CheckVersionBean;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;

@SuppressWarnings("rawtypes")
class VersionCheckListener implements Response.Listener {
    final VersionCheckTask  host;
    final Message message;
    VersionCheckListener(VersionCheckTask host, Message message) {
        this.host = host;
        this.message = message;
    }
    @Override
    public void onResponse(Object s) {
        // The listener is raw, so the body arrives as an Object and must be a String for this cast
        // to succeed.
        handleVersionResponse((String) s);
    }
    public void handleVersionResponse(String s) {
        if (!TextUtils.isEmpty(s)) {
            LogUtil.logError(s + "检测版本。。。");
            CheckVersionBean request = null;
            try {
                request = JsonUtil.fromJson(s, CheckVersionBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request is null when parsing throws (its stack trace is printed) or yields
            // nothing, and either case counts as no update.
            if (request == null) {
                message.what = 0;
            } else if (request.ret) {
                message.what = 0;
                LogUtil.logError("当前版本是最新版本。。。");
            } else {
                // With ret false, a non-empty errcode still gives 0; only an empty or null errcode
                // reports an update.
                if (!TextUtils.isEmpty(request.errcode)) {
                    message.what = 0;
                } else {
                    LogUtil.logError("有版本更新 。。。");
                    message.what = 1;
                    host.activity.startupNote = request.data.version.downUrl;
                    host.activity.startupTag = request.data.version.description;
                }
            }
        } else {
            message.what = 0;
        }
        host.answered.countDown();
    }
}
