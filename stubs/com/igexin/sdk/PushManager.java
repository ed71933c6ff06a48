// Stand-in for the push SDK's PushManager (com.igexin.sdk), which no registry serves.
// The client id is made once and kept in SharedPreferences; pushes reach the app as the
// broadcast its TransmitMessageReceiver reads (action 10001 with a payload, 10002 with the id).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static final String ACTION = "com.igexin.sdk.action.dddy";
    private static final String PREFS = "push_stand_in";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Makes the client id if there is none yet and tells the app its id, as the SDK does. */
    public boolean initialize(Context context) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Always returns an id, made on the first call; the SDK gives null here until it has
     * registered with its push server.
     */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        return id;
    }

    /** Hands a pass-through message (a server push) to the app. */
    public void deliver(Context context, byte[] payload) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }
}
