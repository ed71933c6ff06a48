/*
 * Covers TouristInformationActivity, the form a new tourist fills in after the first login. It
 * takes an avatar from the camera, cropped in ClipImageActivity, plus a name, a gender, agreement
 * to the terms and an optional invitation code. One test reaches the form through the tourist
 * home's spot list and a login, and ends with the spot opening the booking fragment. The other
 * builds the form directly and checks refusals by the app and by the server before a valid
 * submission. The helpers work on the info field, so it must be set before takeAvatar or fillIn
 * run.
 */
package com.rallevel.dddy.activity.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.ClipImageActivity;
import com.rallevel.dddy.activity.LoginActivity;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** A new tourist completes their information after the first login. */
@RunWith(RobolectricTestRunner.class)
public class TouristInformationTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();
    private TouristInformationActivity info;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        PrefUtil.clearAll();
        PrefUtil.putBoolean2("is_first", false);
        // Storage must be mounted, because the camera's photo is written to temp.jpg in the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Waits for the scenic list to hold at least one spot, then clicks the first item. Without a
     * login this leads to LoginActivity; after registration it opens the booking fragment.
     */
    private void tapSpot(TouristHomeActivity home) throws Exception {
        app.current = home;
        android.widget.ListView spots = (android.widget.ListView) home.findViewById(R.id.scenic_list);
        assertTrue(app.runUntil(a -> spots.getCount() > 0, 5000));
        spots.performItemClick(null, 0, 0);
    }

    /** The phone's camera hands back a photo; the crop screen's result comes back to the form. */
    private void takeAvatar() throws Exception {
        info.findViewById(R.id.iv_avcator).performClick();
        // The first item of the avatar chooser starts the camera. Its request intent is taken so
        // that a result can be sent back against it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // A 200 by 200 JPEG goes to temp.jpg before the result is delivered, because the result
        // intent sent back carries no data.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(app.runUntilShown(ClipImageActivity.class, 5000));
        Activity clip = app.current;
        clip.findViewById(R.id.id_action_ok).performClick();
        assertTrue(app.runUntil(a -> clip.isFinishing(), 5000));
        // Robolectric does not carry the crop screen's result over to the form by itself. So once
        // the crop screen finishes, its result code and intent are passed to the form along with
        // the crop screen's own intent.
        shadowOf(info).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // app.current points back at the form so the later waits use it.
        app.current = info;
    }

    private void fillIn(String name, boolean female, boolean agree, String invitationCode) {
        ((EditText) info.findViewById(R.id.edit_name)).setText(name);
        // The controls are clicked only when asked. The checkbox click toggles, so a box ticked
        // earlier stays ticked when agree is false.
        if (female) info.findViewById(R.id.rb_female).performClick();
        if (agree) info.findViewById(R.id.checkbox).performClick();
        ((EditText) info.findViewById(R.id.et_invitation_code)).setText(invitationCode);
        info.findViewById(R.id.bt_start_go).performClick();
    }

    @After
    public void tearDown() throws Exception {
        // Gives the work the test started up to five seconds before the next test.
        app.drain(5000);
    }

    @Test
    public void newTouristGivesAvatarNameAndGenderThenBooksFromTheHome() throws Exception {
        String phone = "13600000401";
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(TouristHomeActivity.class, 10000));
        TouristHomeActivity home = (TouristHomeActivity) app.current;
        tapSpot(home);
        // With no login, the spot click opens LoginActivity.
        assertTrue(app.runUntilShown(LoginActivity.class, 5000));
        ((RadioButton) app.current.findViewById(R.id.btn_user_type_tourists)).setChecked(true);
        ((EditText) app.current.findViewById(R.id.phone_edit)).setText(phone);
        app.current.findViewById(R.id.login_button).performClick();
        assertTrue(app.runUntil(a -> server.smsCode(phone) != null, 5000));
        ((EditText) app.current.findViewById(R.id.code_edit)).setText(server.smsCode(phone));
        app.current.findViewById(R.id.new_button).performClick();
        assertTrue(app.runUntilShown(TouristInformationActivity.class, 5000));
        info = (TouristInformationActivity) app.current;

        takeAvatar();
        // The avatar uploads as soon as the crop result arrives, before the form is submitted. The
        // stored headIcon URL ends in the picture's name, which the server's store must hold.
        assertTrue(app.runUntil(a -> "头像上传成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String url = PrefUtil.getString("headIcon", "");
        assertNotNull(server.store().picture(url.substring(url.lastIndexOf('/') + 1)));
        assertNotNull(((ImageView) info.findViewById(R.id.iv_avcator)).getDrawable());

        // The submit tip shows popupWindow, and the test clicks its back button before filling in
        // the form.
        info.findViewById(R.id.tv_submit_tip).performClick();
        assertTrue(info.popupWindow.isShowing());
        info.popupWindow.getContentView().findViewById(R.id.btn_back).performClick();
        fillIn("李四", true, true, "");
        assertTrue(app.runUntil(a -> info.isFinishing(), 5000));
        // A woman's stored title is the name with 女士 appended, and the gender preference becomes
        // "2".
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        User.Tourist tourist = (User.Tourist) server.store().user(phone, Store.TOURIST);
        assertEquals("李四女士", tourist.title);
        assertEquals(url, tourist.headIcon);
        assertEquals("2", PrefUtil.getString("gender", ""));

        // back on the tourist home, a spot now opens the booking form
        tapSpot(home);
        assertTrue(app.runUntil(a -> home.getSupportFragmentManager().findFragmentByTag("placeOrderFragment") != null, 5000));
    }

    @Test
    public void incompleteFormsAreRefusedAndTheCompletedOneOpensTheHome() throws Exception {
        Store store = server.store();
        User inviter = store.findOrCreate("13600000402", Store.GUIDE);
        User.Tourist tourist = (User.Tourist) store.findOrCreate("13600000403", Store.TOURIST);
        PrefUtil.putString2("identify", "tourist");
        PrefUtil.putString2("token", store.login(tourist));
        // opened as after a login from the menu's entry, which hands on "guide" (no guide home is open)
        info = Robolectric.buildActivity(TouristInformationActivity.class,
                new Intent().putExtra("identify", "guide")).setup().get();
        // The activity is built directly, so app.current is set by hand for the waits.
        app.current = info;

        // refused on the phone: nothing is sent
        fillIn("", true, true, "");
        // Refusals made on the phone show their toasts at once, so there is no wait. The first
        // fillIn also ticked the female button and the checkbox, and the next click clears the box
        // again.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.checkbox).performClick();
        fillIn("赵六", false, false, "");
        assertEquals("请选择同意旅伴服务协议", ShadowToast.getTextOfLatestToast());
        // The loading layout never became visible for either refused form.
        assertEquals(View.GONE, info.loadingLayout.getVisibility());

        // refused by the server: an invitation code nobody has
        info.findViewById(R.id.checkbox).performClick();
        // The code is ZZZZZZ, or YYYYYY when the inviter holds ZZZZZZ, so it always differs from
        // the inviter's code.
        fillIn("赵六", false, false, "ZZZZZZ".equals(inviter.invitationCode) ? "YYYYYY" : "ZZZZZZ");
        assertTrue(app.runUntil(a -> "邀请码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server refused, so the tourist's title is still empty and the form stays open.
        assertEquals("", tourist.title);
        assertTrue(!info.isFinishing());

        // The female button chosen in the first fillIn is still selected, hence the title ending
        // in 女士. The form leads to TouristHomeActivity even though "guide" was handed on.
        fillIn("赵六", false, false, inviter.invitationCode);
        assertTrue(app.runUntilShown(TouristHomeActivity.class, 5000));
        assertEquals("赵六女士", tourist.title);
    }
}
