/*
 * Keeps process-wide references set once when the application starts: the application Context, the
 * main thread and its id, a Handler and a Baidu LocationClient, all in static fields read through
 * static getters.
 */
package com.rallevel.dddy.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.rallevel.dddy.util.ContextUtil;

public class BaseApplication extends Application {

	private static Context appContext;// 上下文Context
	private static int mainThreadId;// 主线程id
	private static Thread mainThread;// 主线程
	private static Handler mainHandler;// 主线程Handler
	private static LocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化数据
		appContext = getApplicationContext();
		mainThreadId = android.os.Process.myTid();
		mainThread = Thread.currentThread();
		// onCreate runs on the main thread, so this no-argument Handler posts to the main Looper;
		// every static field stays null until onCreate has run.
		mainHandler = new Handler();
		locationClient = new LocationClient(ContextUtil.getAppContext());
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static LocationClient getLocationClient() {
		return locationClient;
	}

}
