/*
 * Runs the app's background parts as a signed-in user. startAs stores a login whose device id is
 * the push client id, launches SplashActivity and waits until another activity takes over.
 * Operator notices are pushed through the server's Store and read back from the shadowed
 * NotificationManager, while MessageService and LocationService are built and started directly.
 * Network and WeChat changes arrive as broadcasts, and the results are read from toasts, dialogs,
 * AppDriver.handedOn and WXAPIFactory.
 */
package com.rallevel.dddy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.service.LocationService;
import com.rallevel.dddy.service.MessageService;
import com.rallevel.dddy.util.PrefUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** Pushes and the background: notices from the operator, the pushed-order service, location, network, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // All preferences are wiped so no login from an earlier test remains, and is_first is set
        // to false before any launch.
        PrefUtil.clearAll();
        PrefUtil.putBoolean2("is_first", false);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        // Lets outstanding replies finish, for up to 5000 ms, after each test.
        app.drain(5000);
    }

    /** A stored login on this phone (the push client id sent at login) and the app started from the splash. */
    private User startAs(String role, String phone) throws Exception {
        User u = server.store().findOrCreate(phone, role);
        // The server addresses pushes by deviceId, so it must match this phone's push client id
        // for notices to arrive.
        u.deviceId = PushManager.getInstance().getClientid(context);
        PrefUtil.putString2("identify", role);
        PrefUtil.putString2("token", server.store().login(u));
        app.launch(SplashActivity.class);
        // Leaving the splash screen shows that the stored login was picked up; the wait allows 10
        // s.
        assertTrue(app.runUntil(a -> !(a instanceof SplashActivity), 10000));
        return u;
    }

    /** The operator's notice of the type, pushed to the user; the text of the notification shown, or null. */
    private String notice(User to, int type, String text) throws Exception {
        // Cancelling first means that a notification found afterwards can only come from this
        // notice.
        notifications.cancelAll();
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        server.store().push(to, type, message);
        // The wait's result is ignored. When nothing appears within 1500 ms the method returns
        // null instead of failing, which lets tests assert that a type is not shown.
        app.runUntil(a -> !shadowOf(notifications).getAllNotifications().isEmpty(), 1500);
        // getNotification looks up id 0 and gives null when nothing was posted under that id.
        Notification shown = shadowOf(notifications).getNotification(0);
        return shown == null ? null : shown.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void guideIsNotifiedOfTheOperatorsNotice() throws Exception {
        User guide = startAs(Store.GUIDE, "13977770001");
        assertEquals("明日景区闭园，请提前安排", notice(guide, 19, "明日景区闭园，请提前安排"));
        // The notification title names the guide role.
        assertEquals("导游", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void noticesReachEachRoleByType() throws Exception {
        User guide = startAs(Store.GUIDE, "13977770002");
        assertEquals("结算已到账", notice(guide, 22, "结算已到账"));
        // The guide is notified of type 22 but not of type 24, while a tourist is notified of type
        // 24.
        assertNull(notice(guide, 24, "游客活动"));
        User tourist = startAs(Store.TOURIST, "13977770003");
        assertEquals("游客活动", notice(tourist, 24, "游客活动"));
    }

    @Test
    public void messageServiceNotifiesAGuideOfAPushedOrderOnly() throws Exception {
        String order = "{\"type\":1,\"message\":{\"poid\":\"P1\",\"scenicRegionName\":\"故宫\"}}";
        startAs(Store.TOURIST, "13977770004");
        // The pushed order JSON goes in the "data" extra; startCommand runs with flags 0 and start
        // id 1.
        Robolectric.buildService(MessageService.class, new Intent(context, MessageService.class).putExtra("data", order))
                .create().startCommand(0, 1);
        // A tourist gets no notification for a pushed order.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        startAs(Store.GUIDE, "13977770005");
        Robolectric.buildService(MessageService.class, new Intent(context, MessageService.class).putExtra("data", order))
                .create().startCommand(0, 1);
        // A guide gets a notification that names the scenic region from the message.
        assertEquals("景点故宫,有游客派单了", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void locationServicePromptsOnceWhenLocationIsOffAndOpensItsSettings() throws Exception {
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, location is switched off.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        startAs(Store.GUIDE, "13977770006");
        Intent started = shadowOf(context).getNextStartedService();
        // Signing in as a guide starts LocationService, which is then built from that same intent.
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppDriver.visibleTexts(prompt.getWindow().getDecorView()).get(0).startsWith("开启定位开关"));
        prompt.findViewById(R.id.dialog_confirm).performClick();
        // Confirming hands on an intent, recorded in app.handedOn, that opens the location
        // settings.
        assertTrue(app.runUntil(a -> !app.handedOn.isEmpty(), 2000));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, app.handedOn.get(0).getAction());

        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        // Running the service again shows no new dialog: the latest dialog is still the first
        // prompt.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void networkChangeReportsTheLinkState() throws Exception {
        startAs(Store.TOURIST, "13977770007");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        // Sets the type name that the report prints after active:.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The toast lists the mobile and wifi link states and the active network's type name.
        assertTrue(app.runUntil(a -> "mobile:false\nwifi:true\nactive:WIFI".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    @Test
    public void weChatRefreshRegistersTheApp() throws Exception {
        startAs(Store.TOURIST, "13977770008");
        // The installed flag is reset in finally, so later tests see WeChat as not installed even
        // if the wait throws.
        WXAPIFactory.setWXAppInstalled(true);
        try {
            context.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            app.runUntil(a -> WXAPIFactory.registeredAppId() != null, 2000);
        } finally {
            WXAPIFactory.setWXAppInstalled(false);
        }
        // The refresh registers the app id the app is configured with.
        assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.registeredAppId());
    }
}
