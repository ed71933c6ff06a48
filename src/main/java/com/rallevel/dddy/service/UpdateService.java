/*
 * Downloads an APK into external storage while showing a progress notification that opens
 * HomeActivity when tapped. onStartCommand builds the file path from a string resource id and
 * posts the notification at 0%, then downloadApk passes the URL, path and a message from the
 * shared handler to a FinalHttp download with a DownloadCallback.
 */
package com.rallevel.dddy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

import java.io.File;

import net.tsz.afinal.FinalHttp;

/**
 * 软件更新
 * @ClassName: UpdateService
 */
public class UpdateService extends Service{
	/**
	 * Stays null when external storage is not mounted at start; downloadApk checks the mount again
	 * before using it.
	 */
	private String apkPath = null;
	 NotificationManager notificationManager= null;  
	 Notification notification =  null;  
	 Intent homeIntent = null;  
	 PendingIntent pendingIntent = null;
	 File apkFile = null;
	 Handler handler= new UpdateHandler(this);
	 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		 LogUtil.logError("软件更新 service。。。");
		 // Defaults to 0 when the extra is absent; the id names the saved file.
		 int titleId = intent.getIntExtra("titleId", 0);
		 String apkUrl = intent.getStringExtra("apkurl");
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			apkPath = Environment.getExternalStorageDirectory()+"/"+ContextUtil.getString2(titleId);
			apkFile = new File(apkPath);
		}
		//启动notification
		 notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);  
		  notification = new Notification();  
		 notification.flags = Notification.FLAG_AUTO_CANCEL;  
		 //通知栏点击执行
		  homeIntent = new Intent(this, HomeActivity.class);
		 homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		  pendingIntent = PendingIntent.getActivity(this, 0, homeIntent, 0);  
		 notification.icon = R.drawable.img_notification;  
		 notification.tickerText = "开始下载";  
		 notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText).setAutoCancel(true)
				 .setContentTitle(ContextUtil.getString2(R.string.app_name)).setContentText("0%").setContentIntent(pendingIntent).getNotification();  
		 // Uses id 0, so any later notify with id 0 replaces this notification.
		 notificationManager.notify(0, notification);  
		  //下载
		  downloadApk(apkUrl);
		 // The service is not restarted if killed, so an interrupted download is not resumed.
		 return START_NOT_STICKY;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * 下载apk
	 */
	private void downloadApk(final String url) {
		LogUtil.logError("apk  开始下载。。。");
		 // The message comes from the shared handler and goes to the callback together with this
		 // service.
		 Message handlerMsg = handler.obtainMessage();
		 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			 FinalHttp http = new FinalHttp();
			 http.download(url, apkPath, new DownloadCallback(this, handlerMsg));
		 }
	}
}
