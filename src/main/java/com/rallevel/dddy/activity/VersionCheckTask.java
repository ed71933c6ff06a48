/*
 * Posts a version-check request and later hands a single Message to the splash activity's handler.
 * Both listeners get this task and that same Message. run then holds for at least two seconds from
 * its start and waits on the latch before sending.
 */
package com.rallevel.dddy.activity;

import android.os.Message;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

/**
 * 版本检测任务
 */
class VersionCheckTask implements Runnable {
    final SplashActivity activity;
    /**
     * Starts at one and is awaited with no timeout, so run sends nothing until it is counted down
     * once.
     */
    final CountDownLatch answered = new CountDownLatch(1);

    VersionCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        long startTime = SystemClock.elapsedRealtime();

        JSONObject versionCheck = new JSONObject();
        try {
            versionCheck.put("deviceType", "Android");

            LogUtil.logError("检测版本 参数" + versionCheck.toString());
            Map<String, String> params = RequestParams.buildParams(versionCheck.toString());
            RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.CHECK_VERSION, new VersionCheckListener(this, message),
                    new VersionErrorListener(this, message), params);
        } catch (JSONException e) {
            e.printStackTrace();
            // Without this, a failed build would leave the latch at one and run would block
            // forever.
            answered.countDown();
        } finally {
            long currentTime = SystemClock.elapsedRealtime();
            long offset = currentTime - startTime;
            // Pads the splash to two seconds: if setup took 300 ms, the thread sleeps 1700 ms;
            // past 2000 ms it does not sleep at all.
            if (offset < 2000) {
                try {
                    Thread.sleep(2000 - offset);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                answered.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reached even when the sleep or the wait was interrupted, so the message is still
            // sent.
            activity.splashHandler.sendMessage(message);
        }
    }
}
