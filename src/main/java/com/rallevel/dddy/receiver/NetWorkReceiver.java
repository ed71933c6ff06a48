/*
 * On each broadcast it reads the mobile, Wi-Fi and active network info from ConnectivityManager
 * and shows their states in a toast.
 */
package com.rallevel.dddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallevel.dddy.util.ToastUtil;

/**
 * 网络监听
 * 
 */
public class NetWorkReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The mobile info can be null, for example on a device with no mobile radio, which is why
		// it is null-checked below.
		NetworkInfo 数据 = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo WiFi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo active = connectivityManager.getActiveNetworkInfo();

		// With no active network, the active field is left empty. For example, the toast reads
		// "mobile:false", "wifi:false" and "active:" on separate lines.
		if (active == null)
		{
			ToastUtil.showToast(context,
					"mobile:" + (数据 != null && 数据.isConnected()) + "\nwifi:"
							+ WiFi.isConnected() + "\nactive:" + "");
		}
		else
		{
			ToastUtil.showToast(context,
					"mobile:" + (数据 != null && 数据.isConnected()) + "\nwifi:"
							+ WiFi.isConnected() + "\nactive:"
							+ active.getTypeName());
		}

	}
}
