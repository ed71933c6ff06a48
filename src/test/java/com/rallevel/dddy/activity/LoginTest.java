/*
 * Tests LoginActivity on its own. Each test builds the activity directly, checks the tourist or
 * guide radio button and enters a phone number to request a code. It then reads the code the
 * server recorded for that number and submits it. The helpers must run in the order open,
 * askForCode, logIn, because each works on the activity that open puts into app.current. The
 * checks cover the next screen by role, the stored identify and token preferences, and the toasts
 * for a short number or a wrong code.
 */
package com.rallevel.dddy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.tourist.TouristInformationActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.GuideServer;

/** Logging in with a phone number and an SMS code, as a tourist and as a guide. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        PrefUtil.clearAll();
    }

    private void open(String from, int role) {
        // Every test passes "tourist" as the identify extra, along with isAnimal set to true.
        Intent intent = new Intent().putExtra("isAnimal", true).putExtra("identify", from);
        // The activity is built directly rather than launched, so app.current is set by hand; the
        // later waits and view lookups go through it.
        app.current = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((RadioButton) app.current.findViewById(role)).setChecked(true);
    }

    private void askForCode(String phone) throws Exception {
        ((EditText) app.current.findViewById(R.id.phone_edit)).setText(phone);
        app.current.findViewById(R.id.login_button).performClick();
        // The wait's result is not asserted. For a number the app refuses, the wait simply times
        // out after five seconds, and the test then checks that no code exists.
        app.runUntil(a -> server.smsCode(phone) != null, 5000);
    }

    private void logIn(String code) {
        ((EditText) app.current.findViewById(R.id.code_edit)).setText(code);
        app.current.findViewById(R.id.new_button).performClick();
    }

    @Test
    public void newTouristFillsInTheirInformation() throws Exception {
        open("tourist", R.id.btn_user_type_tourists);
        askForCode("13900000001");
        logIn(server.smsCode("13900000001"));
        assertTrue(app.runUntilShown(TouristInformationActivity.class, 5000));
        assertEquals("tourist", PrefUtil.getString("identify", ""));
        // A successful login stores a token of 32 characters.
        assertEquals(32, PrefUtil.getString("token", "").length());
    }

    @Test
    public void unverifiedGuideFillsInTheirInformation() throws Exception {
        // Opened with "tourist" but with the guide button checked, the new user goes to
        // GuideInformationActivity and is stored as guide.
        open("tourist", R.id.btn_user_type_guide);
        askForCode("13900000002");
        logIn(server.smsCode("13900000002"));
        assertTrue(app.runUntilShown(GuideInformationActivity.class, 5000));
        assertEquals("guide", PrefUtil.getString("identify", ""));
    }

    @Test
    public void shortPhoneNumberGetsNoCode() throws Exception {
        open("tourist", R.id.btn_user_type_tourists);
        // A seven-digit number gets no code from the server, and a toast reports the refusal.
        askForCode("1390000");
        assertNull(server.smsCode("1390000"));
        assertEquals("不是手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        open("tourist", R.id.btn_user_type_tourists);
        askForCode("13900000003");
        String code = server.smsCode("13900000003");
        // The submitted code is 0000, or 1111 when the real code is 0000, so it never matches.
        logIn(code.equals("0000") ? "1111" : "0000");
        assertTrue(app.runUntil(a -> "验证码不正确,请重新输入。".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(app.current instanceof LoginActivity);
        // After a refusal no token is kept, and the app stays on LoginActivity.
        assertEquals("", PrefUtil.getString("token", ""));
    }
}
