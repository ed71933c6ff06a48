/*
 * Turns a pushed order message into a status-bar alert for guides. onStartCommand reads the JSON
 * in the "data" extra and parses it into PushOrderInfoBean. It checks the scenic region name and
 * the stored "identify" preference, then posts a notification that opens HomeActivity.
 */
package com.rallevel.dddy.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.bean.PushOrderInfoBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

/**
 * 消息通知中心服务
 *
 */
public class MessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logError("服务开启 == " +MessageService.class.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	LogUtil.logError("服务开启 == " +MessageService.class.getName());
    	// With no intent or no extras, the call returns early and stopSelf is not reached.
    	Bundle bundle = (intent != null) ? intent.getExtras() : null;
		if (bundle == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String data = bundle.getString("data");
		PushOrderInfoBean bean = JsonUtil.fromJson(data, PushOrderInfoBean.class);
		if (bean != null) {
			// A missing message gives an empty name, which fails the isEmpty check below, so no
			// notification is posted.
			String scenicName = (bean.message != null) ? bean.message.scenicRegionName : "";
			String identify = PrefUtil.getString("identify", "");
			// Only a stored identity of exactly "guide" gets the alert, e.g. "tourist" or the
			// default "" do not.
			if (!TextUtils.isEmpty(scenicName) && identify.equals("guide")) {
				NotificationManager nm = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
				// 通知在状态栏点击执行
				PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), 0);
				Notification notify = new Notification.Builder(this).setSmallIcon(R.drawable.img_notification)
						.setTicker("景点" + scenicName + "," + "有游客派单了！")
						.setContentTitle(ContextUtil.getString2(R.string.app_name)).setContentText("景点" + scenicName + "," + "有游客派单了")
						.setContentIntent(pi).setNumber(1).getNotification();
				notify.flags |= Notification.FLAG_AUTO_CANCEL; // 让通知执行后自行取消
				// Id 0 is also used by UpdateService, so each new alert replaces whichever
				// notification was showing under that id.
				nm.notify(0, notify);
			}
			// Reached for every parsed bean, whether or not a notification was shown.
			stopSelf();
		}
        return super.onStartCommand(intent, flags, startId);
    }

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

}
