/*
 * Writes error-level logcat messages under one fixed tag, gated by a static level.
 */
package com.rallevel.dddy.util;

import android.util.Log;

/**
 * 日志打印工具
 */
public class LogUtil {
    /**
     * 打印等级
     */
    private static int logLevel = 0;
    private static long logInterval = 5L;
    private static final Object lock = new Object();

    /**
     * LogCat默认标签
     */
    private static String TAG = "LogUtil";

    public static void logError(String message){
        // Messages print only when logLevel is 5 or more; at its initial value of 0, every call is
        // dropped.
        if (logLevel>=5) {
            Log.e(TAG,message);
        }
    }
}
