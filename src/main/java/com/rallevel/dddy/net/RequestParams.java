/*
 * Builds the parameter map sent with a request. It holds the URL-encoded content under p, the
 * app's version name prefixed with v under v, and a random UUID under requestNum. The map is a
 * single static instance that is cleared and refilled on every call, so a map returned earlier
 * changes when buildParams runs again.
 */
package com.rallevel.dddy.net;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Desc： 请求参数
 */
public class RequestParams {

    public static Map<String, String> params;

    public static Map<String, String> buildParams(String content) {
        String version = getVersionName();

        if(params==null){
            params = new HashMap<>();
        }
        // Clearing removes the keys from the previous call, and any reference returned earlier
        // sees the same change.
        params.clear();
        try {
            // URLEncoder turns a space into + and & into %26; for example, "a b&c" becomes
            // "a+b%26c". If encoding threw, p would be missing from the map.
            params.put("p", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the version lookup failed, getVersionName returns an empty string and this value
        // becomes just "v".
        params.put("v", "v" + version);
        // 随机生成一个请求id
        params.put("requestNum", UUID.randomUUID().toString());

        LogUtil.logError("version == " + version);

        return params;
    }


    /**
     * 获得版本名字
     */
    private static String getVersionName() {
        // Reads the versionName of the app's own package. A NameNotFoundException is caught, which
        // leaves the empty-string default in place.
        PackageManager manager = ContextUtil.getAppContext().getPackageManager();
        // 获取packageInfo
        PackageInfo info = null;
        String version = "";
        try {
            info = manager.getPackageInfo(ContextUtil.getAppContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }



}
