/*
 * Reads and writes booleans and strings in the private "config" SharedPreferences file. Every
 * method opens that file lazily into one shared static field the first time any of them runs.
 */
package com.rallevel.dddy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
    private static SharedPreferences   prefs;

    /**
     * The Boolean parameter is unboxed, so a null value here, or a null defaultValue in
     * getBoolean, throws NullPointerException.
     */
    public static void putBoolean2(String key, Boolean value) {
        if (prefs == null) {
            prefs = ContextUtil.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // commit writes to disk synchronously on the calling thread before returning.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, Boolean defaultValue) {
        if (prefs == null) {
            prefs = ContextUtil.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putString2(String key, String value) {
        if (prefs == null) {
            prefs = ContextUtil.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        if (prefs == null) {
            prefs = ContextUtil.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    public static void remove2(String key) {
        if (prefs == null) {
            prefs = ContextUtil.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        prefs.edit().remove(key).commit();
    }

    public static void clearAll(){
        if (prefs == null) {
            prefs = ContextUtil.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Removes every key in the config file, not only the keys written through this class.
        prefs.edit().clear().commit();
    }

}
