/*
 * Drives the app's update flow end to end under Robolectric against an in-process GuideServer. A
 * test publishes a version on the server and starts the app as a given role through the splash.
 * Then either the settings row is tapped or the home screen offers the upgrade. upgrade() accepts
 * the offer and waits for the download's ProgressDialog to close. The tests then compare the
 * stored file with the server's archive bytes and inspect the intents collected in app.handedOn.
 * Preferences are cleared before each test, and the server is set back to version 1.0.0 with empty
 * notes after it, so a published version never carries into the next test.
 */
package com.rallevel.dddy.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.service.UpdateService;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;

/** The app update: the home screens' offer, the settings row, and UpdateService; storage mounted as on a phone. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Taken from AppDriver.server() before each test; its store logs users in and supplies the
     * archive bytes the downloads are compared with.
     */
    private GuideServer server;
    /**
     * Launches activities, runs the main loop until a condition holds, and keeps the current
     * activity and the intents the app hands on.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // Clearing first removes any token or role a previous test stored, so each test starts
        // with only is_first set.
        PrefUtil.clearAll();
        PrefUtil.putBoolean2("is_first", false);
    }

    @After
    public void tearDown() throws Exception {
        // Lets background work still pending from the test finish before the version is reset and
        // the next test starts.
        app.drain(5000);
        // Version 1.0.0 with empty notes is the state upToDateAppIsToldSoInSettings relies on,
        // since it publishes nothing itself.
        server.publishVersion("1.0.0", "");
    }

    /**
     * With a null role nothing is stored, so the app starts logged out. Otherwise the user for the
     * phone is found or created, logged in on the server, and the token and role are saved before
     * launch. Either way the method waits up to 10 s for the splash to be replaced.
     */
    private void startAs(String role, String phone) throws Exception {
        if (role != null) {
            PrefUtil.putString2("identify", role);
            PrefUtil.putString2("token", server.store().login(server.store().findOrCreate(phone, role)));
        }
        app.launch(SplashActivity.class);
        assertTrue(app.runUntil(a -> !(a instanceof SplashActivity), 10000));
    }

    private void openSettings(String tag) throws Exception {
        // The "tag" extra picks the settings page: the guide test passes "d", the tourist test
        // "D".
        app.current.startActivity(new Intent(app.current, PersonalCenterActivity.class).putExtra("tag", tag));
        assertTrue(app.runUntilShown(PersonalCenterActivity.class, 5000));
    }

    /** Taps "立即升级" on the offer and runs until the download's progress dialog has closed. */
    private ProgressDialog upgrade() throws Exception {
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The button text is checked before the click, so a different dialog fails the test
        // instead of being accepted.
        assertEquals("立即升级", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.runUntil(a -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 3000));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The returned dialog keeps its last progress after closing, which callers check against
        // 100.
        assertTrue(app.runUntil(a -> !progress.isShowing(), 10000));
        return progress;
    }

    /**
     * Files go to a folder under the external storage root: "dudu" for the settings row and the
     * tourist home, "sampleapp" for the guide's HomeActivity.
     */
    private static File apk(String dir) {
        return new File(Environment.getExternalStorageDirectory(), dir + "/导游.apk");
    }

    @Test
    public void settingsRowOffersTheNewVersionDownloadsItAndHandsItToTheInstaller() throws Exception {
        startAs(Store.GUIDE, "13955550001");
        openSettings("d");
        // Published only after startup, so the offer checked below comes from tapping the settings
        // row.
        server.publishVersion("9.9.0", "修复了一些问题。更快");
        app.current.findViewById(R.id.rl_logout).performClick();
        assertTrue(app.runUntil(a -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        // The notes' "。" reaches the dialog as a line break, as this assertion expects.
        assertTrue(AppDriver.visibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("修复了一些问题\n更快"));

        ProgressDialog progress = upgrade();
        assertEquals(100, progress.getProgress());
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(server.store().apk(), Files.readAllBytes(apk("dudu").toPath()));
        // The install intent may arrive after the progress dialog has closed, hence a further wait
        // of up to 2 s.
        assertTrue(app.runUntil(a -> !app.handedOn.isEmpty(), 2000));
        Intent install = app.handedOn.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk("dudu")), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void upToDateAppIsToldSoInSettings() throws Exception {
        startAs(Store.TOURIST, "13955550002");
        openSettings("D");
        app.current.findViewById(R.id.rl_logout).performClick();
        assertTrue(app.runUntil(a -> "当前软件是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // No version was published, so the server still reports 1.0.0; a toast answers, and
        // neither an offer nor the personal content layout appears.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(app.current.findViewById(R.id.personal_content_layout).isShown());
    }

    @Test
    public void homeOffersDownloadTheNewVersion() throws Exception {
        // Published before the launch, so the home screen's own check sees 9.9.0.
        server.publishVersion("9.9.0", "修复了一些问题");
        startAs(Store.GUIDE, "13955550003");
        assertTrue(app.current instanceof HomeActivity);
        assertEquals(100, upgrade().getProgress());
        assertTrue(app.runUntil(a -> !app.handedOn.isEmpty(), 2000));
        assertEquals(Uri.fromFile(apk("sampleapp")), app.handedOn.get(0).getData());
        assertArrayEquals(server.store().apk(), Files.readAllBytes(apk("sampleapp").toPath()));
    }

    @Test
    public void homeOffersTheNewVersionAlsoWhenTheServerAnswersAfterTheSplashTime() throws Exception {
        server.publishVersion("9.9.0", "修复了一些问题");
        // The route map is private to GuideServer, so it is read by reflection, and the original
        // handler is kept for the wrapper to delegate to.
        Map<String, GuideServer.Handler> routes = ReflectionHelpers.getField(server, "routes");
        GuideServer.Handler check = routes.get(GuideServer.API + "/user/checkVersion");
        // The answer comes after the splash's two seconds, before the request times out.
        routes.put(GuideServer.API + "/user/checkVersion", c -> { Thread.sleep(2200); return check.handle(c); });
        // The finally block restores the normal handler even when startAs fails, so later tests
        // and tearDown are not delayed.
        try {
            startAs(null, null);
        } finally {
            routes.put(GuideServer.API + "/user/checkVersion", check);
        }
        assertTrue(app.current instanceof TouristHomeActivity);
        assertEquals(100, upgrade().getProgress());
    }

    @Test
    public void touristHomeRefusesAnArchiveNotSignedLikeTheInstalledApp() throws Exception {
        server.publishVersion("9.9.0", "修复了一些问题");
        startAs(null, null);
        assertTrue(app.current instanceof TouristHomeActivity);
        assertEquals(100, upgrade().getProgress());
        // The download itself still reaches 100; the refusal comes afterwards as this toast, with
        // the file deleted and no install intent.
        assertTrue(app.runUntil(a -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertFalse(PrefUtil.getString("apkUpdateTime", "").isEmpty());
        assertFalse(apk("dudu").exists());
        assertTrue(app.handedOn.isEmpty());
    }

    @Test
    public void updateServiceDownloadsShowsItsProgressAndHandsTheArchiveToTheInstaller() throws Exception {
        startAs(null, null);
        server.publishVersion("9.9.0", "修复了一些问题");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .putExtra("titleId", R.string.app_name).putExtra("apkurl", GuideServer.ORIGIN + GuideServer.APK_PATH);
        // Started directly, without the app's offer, as flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("导游", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        File stored = new File(Environment.getExternalStorageDirectory(), "导游");
        assertTrue(app.runUntil(a -> !app.handedOn.isEmpty(), 5000));
        assertArrayEquals(server.store().apk(), Files.readAllBytes(stored.toPath()));
        Intent install = app.handedOn.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(stored), install.getData());
        // A service starts the installer from a non-activity context, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("100%", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT));

        // A URL the server doesn't serve: the notification says so and nothing is installed.
        start.putExtra("apkurl", GuideServer.ORIGIN + "/none.apk");
        // A second service instance reuses the intent with the changed URL under start id 2, and
        // it updates the same notification 0.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 2);
        assertTrue(app.runUntil(a -> "更新失败".equals(shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT)), 5000));
        // The count stays at one, the intent from the first download, so the failed download
        // handed nothing to the installer.
        assertEquals(1, app.handedOn.size());
    }
}
