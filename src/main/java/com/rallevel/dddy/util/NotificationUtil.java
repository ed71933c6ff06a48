/*
 * Posts one auto-cancelling notification with the app name as title and the given text as body.
 * Tapping it either opens HomeActivity or fires an intent with no target, depending on the home
 * flag.
 */
package com.rallevel.dddy.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;

public class NotificationUtil {

    public static void showNotification(String content, boolean home) {
        Notification notification = null;
        NotificationManager manager = (NotificationManager) ContextUtil.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pi = null;
        // Both branches use request code 0 and no flags; with home false, the PendingIntent wraps
        // an Intent that names no component.
        if (home) {
            Intent intent = new Intent(ContextUtil.getAppContext(), HomeActivity.class);
            pi = PendingIntent.getActivity(ContextUtil.getAppContext(), 0, intent, 0);
        } else {
            Intent intent = new Intent();
            pi = PendingIntent.getActivity(ContextUtil.getAppContext(), 0, intent, 0);
        }
        // From API 21 the notification gets priority 1 (high) and a full-screen intent, which lets
        // it appear as a heads-up banner; older versions set ticker text instead.
        if (Build.VERSION.SDK_INT >= 21) {
            notification = new NotificationCompat.Builder(ContextUtil.getAppContext()).setSmallIcon(R.drawable.dudu_logo).setContentTitle(ContextUtil.getString2(R.string.app_name)).setContentText(content).setContentIntent(pi)
                    .setNumber(1).setPriority(1).setFullScreenIntent(pi, false).build();
        } else {
            notification = new NotificationCompat.Builder(ContextUtil.getAppContext()).setSmallIcon(R.drawable.dudu_logo).setTicker(content).setContentTitle(ContextUtil.getString2(R.string.app_name)).setContentText(content).setContentIntent(pi).setNumber(1).build();
        }

        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 means each call replaces the notification already shown instead of adding
        // another.
        manager.notify(0, notification);
    }

}
