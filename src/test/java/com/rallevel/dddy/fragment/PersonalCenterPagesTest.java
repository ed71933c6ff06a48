/*
 * Walks the personal center's pages by the tag PersonalCenterActivity is started with. Lowercase
 * tags serve guides and uppercase tags serve tourists: c and C for the invitation code, d for
 * settings, e and E for the profile. Each test stores the prefs a login leaves, starts from the
 * splash, then starts the personal center from whatever activity is current, the way the slide
 * menu would. Intents the app hands to other apps are read from app.handedOn, and results from
 * other activities are delivered by hand through the shadows.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.ClipImageActivity;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** The personal center's pages by the tag PersonalCenterActivity is started with: invitation code, settings, profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterPagesTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // Clearing prefs keeps one test's login from carrying into the next; is_first is then set
        // again before any launch.
        PrefUtil.clearAll();
        PrefUtil.putBoolean2("is_first", false);
    }

    @After
    public void tearDown() throws Exception {
        app.drain(5000);
    }

    /** A stored login (the prefs a login leaves) and the app started from the splash. */
    private void startAs(User u) throws Exception {
        // The role, token and phone are stored for every user; the title is stored only for
        // tourists, who have one.
        PrefUtil.putString2("identify", u.role());
        PrefUtil.putString2("token", server.store().login(u));
        PrefUtil.putString2("phonenum", u.mobile);
        if (u instanceof User.Tourist) PrefUtil.putString2("title", ((User.Tourist) u).title);
        app.launch(SplashActivity.class);
        // Any activity after the splash will do, since guides and tourists land on different
        // pages.
        assertTrue(app.runUntil(a -> !(a instanceof SplashActivity), 10000));
    }

    /** Starts the personal center with the tag, as Android would for the slide menu's item. */
    private Activity page(String tag) throws Exception {
        // Started from the current activity, so the new page goes on top and the runUntilShown
        // check below can see it.
        app.current.startActivity(new Intent(app.current, PersonalCenterActivity.class).putExtra("tag", tag));
        assertTrue(app.runUntilShown(PersonalCenterActivity.class, 5000));
        return app.current;
    }

    private List<String> texts() {
        return AppDriver.visibleTexts(app.current.getWindow().getDecorView());
    }

    @Test
    public void guideSeesAndCopiesTheirInvitationCode() throws Exception {
        User guide = server.store().findOrCreate("13966660001", Store.GUIDE);
        startAs(guide);
        Activity pc = page("c");
        // The code arrives from the server, so the check polls for it.
        assertTrue(app.runUntil(a -> texts().contains(guide.invitationCode), 5000));
        pc.findViewById(R.id.fragment_invitation_code_btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) pc.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the code on the system clipboard as the first item of the primary clip.
        assertEquals(guide.invitationCode, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touristPageShowsTheTouristsCodeAndASessionEndedElsewhereLogsOut() throws Exception {
        User tourist = server.store().findOrCreate("13966660002", Store.TOURIST);
        startAs(tourist);
        page("C");
        assertTrue(app.runUntil(a -> texts().contains(tourist.invitationCode), 5000));

        // Logging in again makes a new token on the server, so the token this phone stored is no
        // longer current.
        server.store().login(tourist);  // the same tourist logs in on another phone
        Activity pc = page("C");
        // Opening the page with the old token closes it, shows the log-in toast and clears the
        // stored token.
        assertTrue(app.runUntil(a -> pc.isFinishing(), 5000));
        assertEquals("请您去登录!", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefUtil.getString("token", ""));
    }

    @Test
    public void settingsKeepTheSoundSwitchAndOpenAboutAndContactWithTheirLinks() throws Exception {
        startAs(server.store().findOrCreate("13966660003", Store.GUIDE));
        Activity pc = page("d");
        CheckBox sound = (CheckBox) pc.findViewById(R.id.sound_checkbox);
        // The sound switch starts on.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(PrefUtil.getBoolean("isSound", true));
        // A newly started settings page reads the stored off value, so the switch is kept across
        // pages.
        assertFalse(((CheckBox) page("d").findViewById(R.id.sound_checkbox)).isChecked());

        // The row with id rl_clear_cache opens the about page in a web view.
        app.current.findViewById(R.id.rl_clear_cache).performClick();
        assertTrue(app.runUntil(a -> a.findViewById(R.id.web_view) != null, 2000));
        assertTrue(texts().contains("关于我们"));
        assertEquals("http://www.tourguide.example/static/about.html",
                shadowOf((WebView) app.current.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Back returns to the settings page, where the next row is found.
        app.current.onBackPressed();
        assertTrue(app.runUntil(a -> a.findViewById(R.id.rl_about) != null, 2000));

        app.current.findViewById(R.id.rl_about).performClick();
        assertTrue(app.runUntil(a -> a.findViewById(R.id.details_web_view) != null, 2000));
        assertTrue(texts().contains("联系我们"));
        WebView web = (WebView) app.current.findViewById(R.id.details_web_view);
        assertEquals("http://www.tourguide.example/static/contact_us.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient links = shadowOf(web).getWebViewClient();
        // The client is called directly with a phone link; it must hand a dial intent on with the
        // same link.
        links.shouldOverrideUrlLoading(web, "tel:4001234567");
        assertTrue(app.runUntil(a -> app.handedOn.size() == 1, 2000));
        assertEquals(Intent.ACTION_DIAL, app.handedOn.get(0).getAction());
        assertEquals("tel:4001234567", app.handedOn.get(0).getDataString());
        // A mail link is handed on as a chooser whose EXTRA_INTENT is a send intent with the
        // address as the first recipient.
        links.shouldOverrideUrlLoading(web, "mailto:kefu@guideapp.example");
        assertTrue(app.runUntil(a -> app.handedOn.size() == 2, 2000));
        Intent mail = app.handedOn.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("kefu@guideapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void guideSeesTheirDetailsAndTheIdentityPhotoFullScreen() throws Exception {
        User.Guide guide = (User.Guide) server.store().findOrCreate("13966660004", Store.GUIDE);
        guide.name = "王芳";
        // Gender 2 shows as the app's female string.
        guide.gender = 2;
        guide.identityCard = "110101199001011248";
        guide.guideCard = "D-1101-123456";
        guide.identityCardPic = GuideServer.ORIGIN + "/pic/id-13966660004.png";
        startAs(guide);
        Activity pc = page("e");
        String female = pc.getString(R.string.gender_female);
        // The phone is shown masked: the first three and last four digits are kept and the middle
        // four are stars.
        assertTrue(app.runUntil(a -> texts().contains("139****0004"), 5000));
        assertTrue(texts().containsAll(Arrays.asList("王芳", female, "110101199001011248", "D-1101-123456")));
        // The identity photo's address is also stored in prefs.
        assertEquals(guide.identityCardPic, PrefUtil.getString("identifyCardPic", ""));

        // Tapping the identity picture shows it full screen, and tapping the photo closes it again
        // with the details still shown.
        pc.findViewById(R.id.img_identity).performClick();
        assertTrue(app.runUntil(a -> a.findViewById(R.id.iv_photo) != null && a.findViewById(R.id.iv_photo).isShown(), 2000));
        pc.findViewById(R.id.iv_photo).performClick();
        assertTrue(app.runUntil(a -> a.findViewById(R.id.iv_photo) == null, 2000));
        assertTrue(texts().contains("王芳"));
    }

    @Test
    public void touristChangesTheirAvatarAndName() throws Exception {
        User.Tourist tourist = (User.Tourist) server.store().findOrCreate("13966660005", Store.TOURIST);
        tourist.title = "李雷先生";
        startAs(tourist);
        Activity pc = page("E");
        assertTrue(texts().containsAll(Arrays.asList("13966660005", "李雷先生")));

        // The avatar: a photo taken with the camera, then cropped.
        pc.findViewById(R.id.profile_head_icon).performClick();
        // Item 0 of the avatar dialog takes the camera path, which hands an intent to another app.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(app.runUntil(a -> !app.handedOn.isEmpty(), 2000));
        // A 120 by 120 JPEG at quality 90 is written to temp.jpg in external storage before the
        // camera result is delivered, so the file exists when the result is handled.
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result goes back against the intent that was handed on, with RESULT_OK and no
        // data.
        shadowOf(pc).receiveResult(app.handedOn.get(0), Activity.RESULT_OK, null);
        assertTrue(app.runUntilShown(ClipImageActivity.class, 3000));
        Activity clip = app.current;
        clip.findViewById(R.id.id_action_ok).performClick();
        assertTrue(app.runUntil(a -> clip.isFinishing(), 5000));
        app.current = pc;
        // The crop's result is passed back to the profile page by hand, with the crop activity's
        // own intent as the request.
        shadowOf(pc).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(app.runUntil(a -> "个人信息修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the upload, the server's head icon is an http address, and the same value is
        // stored in prefs.
        assertTrue(tourist.headIcon.startsWith("http"));
        assertEquals(tourist.headIcon, PrefUtil.getString("headIcon", ""));

        // The name: the title is the name with the honorific of the gender picked.
        pc.findViewById(R.id.lay_login).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.profile_nickname)).setText("韩梅梅");
        ((RadioButton) popup.findViewById(R.id.female)).setChecked(true);
        popup.findViewById(R.id.common_done).performClick();
        assertTrue(app.runUntil(a -> texts().contains(tourist.title), 5000));
        // The new title begins with the name entered, and prefs hold the same title as the server.
        assertTrue(tourist.title.startsWith("韩梅梅"));
        assertEquals(tourist.title, PrefUtil.getString("title", ""));
    }
}
