package com.rallevel.dddy.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

@RunWith(RobolectricTestRunner.class)
public class ExploreBgTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        PrefUtil.clearAll();
    }

    private User open(String role, String phone) throws Exception {
        Store store = server.store();
        User u = store.findOrCreate(phone, role);
        u.deviceId = com.igexin.sdk.PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        PrefUtil.putBoolean2("is_first", false);
        PrefUtil.putString2("identify", role);
        PrefUtil.putString2("token", store.login(u));
        app.launch(SplashActivity.class);
        assertTrue(app.runUntil(a -> a instanceof HomeActivity || a instanceof TouristHomeActivity, 10000));
        return u;
    }

    @Test public void push() throws Exception {
        User u = open(Store.GUIDE, "13922220001");
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("message", "系统维护通知");
        server.store().push(u, 19, m);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        app.runUntil(a -> !shadowOf(nm).getAllNotifications().isEmpty(), 3000);
        System.out.println("NOTIF " + shadowOf(nm).getAllNotifications());
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) System.out.println("  " + n.extras);
    }

    @Test public void messageService() throws Exception {
        open(Store.GUIDE, "13922220002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.rallevel.dddy.service.MessageService.class)
            .putExtra("data", "{\"type\":1,\"message\":{\"poid\":\"p1\",\"scenicRegionName\":\"故宫\"}}");
        Robolectric.buildService(com.rallevel.dddy.service.MessageService.class, i).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) System.out.println("MS  " + n.extras);
    }

    @Test public void locationService() throws Exception {
        open(Store.GUIDE, "13922220003");
        PrefUtil.putBoolean2("isLocation", true);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        System.out.println("LOC enabled " + lm.isProviderEnabled("gps") + lm.isProviderEnabled("network"));
        shadowOf(lm).setProviderEnabled("gps", false);
        shadowOf(lm).setProviderEnabled("network", false);
        Robolectric.buildService(com.rallevel.dddy.service.LocationService.class).create();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("LOC " + d + " " + (d == null ? null : AppDriver.visibleTexts(d.getWindow().getDecorView())));
        d.findViewById(com.rallevel.dddy.R.id.dialog_confirm).performClick();
        app.runUntil(a -> !app.handedOn.isEmpty(), 1000);
        System.out.println("LOC handed " + app.handedOn);
    }

    @Test public void network() throws Exception {
        open(Store.GUIDE, "13922220004");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        app.runUntil(a -> false, 300);
        System.out.println("NET " + ShadowToast.getTextOfLatestToast());
    }

    @Test public void register() throws Exception {
        open(Store.GUIDE, "13922220005");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        app.runUntil(a -> false, 300);
        System.out.println("REG " + shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
    }

    @Test public void updateService() throws Exception {
        open(Store.GUIDE, "13922220006");
        server.publishVersion("9.9.0", "x");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.rallevel.dddy.service.UpdateService.class)
            .putExtra("titleId", com.rallevel.dddy.R.string.app_name).putExtra("apkurl", GuideServer.ORIGIN + GuideServer.APK_PATH);
        Robolectric.buildService(com.rallevel.dddy.service.UpdateService.class, i).create().startCommand(0, 1);
        app.runUntil(a -> false, 2000);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) System.out.println("US  " + n.extras);
        java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), com.rallevel.dddy.util.ContextUtil.getString2(com.rallevel.dddy.R.string.app_name));
        System.out.println("US file " + f + " " + f.length());
        server.publishVersion("1.0.0", "");
    }
}
