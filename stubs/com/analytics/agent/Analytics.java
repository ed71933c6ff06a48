// Stand-in for the per-screen stats SDK (com.analytics.agent.Analytics), which no registry serves.
// It counts page visits and logs them; it sends nothing.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    private static final String TAG = "Analytics";
    private static final Map<String, Integer> visits = new HashMap<String, Integer>();
    private static boolean debug;

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static synchronized void onResume(Context context) {
        String page = context.getClass().getName();
        Integer count = visits.get(page);
        count = count == null ? 1 : count + 1;
        visits.put(page, count);
        if (debug) {
            Log.d(TAG, "resume " + page + " visit " + count);
        }
    }

    public static void onPause(Context context) {
        if (debug) {
            Log.d(TAG, "pause " + context.getClass().getName());
        }
    }
}
