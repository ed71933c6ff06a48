/*
 * Reports whether the active network is connected or connecting, taking its Context from
 * ContextUtil so callers need not pass one.
 */
package com.rallevel.dddy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */

public class NetworkUtils {

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable() {
        Context context = ContextUtil.getAppContext();
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
        // No active network yields null here, which counts as unavailable; a network that is still
        // connecting counts as available.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

}
