/*
 * Follows a new guide through the four-page registration pager that opens after an SMS login for
 * an unregistered number. The pages are the info form with its avatar and ID photo, the guide
 * card, the location step and a closing page. Pages are fetched from PageFactory.getPage by index,
 * and the pager's current item tells which one is shown. Each step is checked against the server's
 * guide record. A second test covers the form's own refusals and the server's invitation-code and
 * duplicate-ID refusals, none of which move the pager or change the record.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.GuideInformationActivity;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.net.PageFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.User;

/** Registering as a guide: the basic-info form with its two photos, the guide card, the location step, the end. */
@RunWith(RobolectricTestRunner.class)
public class GuideRegistrationTest {
    private GuidePhone phone;

    @After
    public void settle() throws Exception {
        GuidePhone.settle();
    }

    private GuiderInfoFragment openTheForm(String mobile) throws Exception {
        phone = new GuidePhone(mobile);
        phone.logInFromTheTouristHome();
        phone.await(a -> a instanceof GuideInformationActivity, "the guide's form");
        // Page 0 is the info form held by the pager, and the test reads and sets its fields
        // directly.
        return (GuiderInfoFragment) PageFactory.getPage(0);
    }

    private static int page(GuidePhone phone) {
        // 0 is the form, 1 the guide card, 2 the location step and 3 the last page.
        return ((ViewPager) phone.app.current.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static void fillIn(GuiderInfoFragment form, String name, String idNumber, String invitationCode) {
        form.nameEdit.setText(name);
        form.idCardEdit.setText(idNumber);
        form.maleRadio.setChecked(true);
        form.invitationCodeEdit.setText(invitationCode);
    }

    @Test
    public void newGuideRegistersAndReachesTheGuideHome() throws Exception {
        GuiderInfoFragment form = openTheForm("13810000401");
        fillIn(form, "张三", "110101199203041275", "");

        form.rootView.findViewById(R.id.header).performClick();
        // Item 0 of the picker. handBackPhoto then answers the camera and crop intents in turn.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        phone.handBackPhoto();
        // headIconUrl is set by the upload reply; submitting before it lands would meet the 请上传头像
        // refusal.
        phone.await(a -> form.headIconUrl != null, "the uploaded avatar");

        form.rootView.findViewById(R.id.identity_layout).performClick();
        // The ID photo first opens its own dialog, and that dialog's button opens the same kind of
        // picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.upadatenow_button).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        phone.handBackPhoto();
        phone.await(a -> form.identityCardPic != null, "the uploaded ID photo");

        form.rootView.findViewById(R.id.guide_info_btn_submit).performClick();
        phone.await(a -> page(phone) == 1, "the guide-card page");
        User.Guide guide = phone.guide;
        // Submitting the info page alone sets state 1 and stores the name, gender, number and both
        // photos.
        assertEquals(1, guide.verifyState);
        assertEquals("张三", guide.name);
        // The checked maleRadio becomes gender 1.
        assertEquals(1, guide.gender);
        assertEquals("110101199203041275", guide.identityCard);
        assertEquals(form.headIconUrl, guide.headIcon);
        assertTrue(guide.identityCardPic.startsWith("http://"));

        GuideCardFragment card = (GuideCardFragment) PageFactory.getPage(1);
        card.cardPartOne.setText("D");
        card.cardPartTwo.setText("1100");
        card.cardPartThree.setText("012345");
        card.submitButton.performClick();
        phone.await(a -> page(phone) == 2, "the location page");
        assertEquals("D-1100-012345", guide.guideCard);

        LocationFragment location = (LocationFragment) PageFactory.getPage(2);
        // The button goes disabled for a countdown and is enabled afterwards. Waiting for both
        // keeps the tap from landing before the countdown has even started.
        phone.await(a -> !location.resendButton.isEnabled(), "the location step's countdown");
        phone.await(a -> location.resendButton.isEnabled(), "the location step's next button");
        location.resendButton.performClick();
        phone.await(a -> page(phone) == 3, "the last page");

        phone.app.current.findViewById(R.id.btn_guest).performClick();
        phone.await(a -> a instanceof HomeActivity, "the guide's home");
        // Reaching the home does not change the review state.
        assertEquals(1, guide.verifyState);
    }

    /**
     * The form refuses a missing name or photo itself, with its message, and sends nothing; the server refuses a
     * wrong invitation code (21054) and an ID number another guide uses (12030). The form stays open each time.
     */
    @Test
    public void refusedFormStaysOpen() throws Exception {
        GuiderInfoFragment form = openTheForm("13810000402");
        // Another guide already holds this ID number. Its invitation code is used below, so that
        // only the ID number can be refused.
        User.Guide first = (User.Guide) phone.server.store().findOrCreate("13810000403", example.guideapp.server.Store.GUIDE);
        first.identityCard = "11010119900101123X";
        android.view.View submit = form.rootView.findViewById(R.id.guide_info_btn_submit);

        // The form checks the name, then the avatar, then the ID photo, and stops at the first
        // failure without showing the loading layout.
        fillIn(form, "", "110101199203041275", "");
        submit.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        fillIn(form, "王五", "110101199203041275", "");
        submit.performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        form.headIconUrl = "http://image.travelapp.example/pic/a";
        submit.performClick();
        assertEquals("请上传手持证件照照片", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, form.loadingLayout.getVisibility());
        form.identityCardPic = "http://image.travelapp.example/pic/b";

        fillIn(form, "王五", "110101199203041275", "NOSUCH");
        submit.performClick();
        // Server refusals come as toasts after the reply, so they are awaited and not asserted at
        // once.
        phone.await(a -> "邀请码错误".equals(ShadowToast.getTextOfLatestToast()), "the invitation code refusal");

        fillIn(form, "王五", "11010119900101123X", first.invitationCode);
        submit.performClick();
        phone.await(a -> "该证件已被使用".equals(ShadowToast.getTextOfLatestToast()), "the ID number refusal");

        // Nothing advanced: the pager is still on the first page, and the server's record keeps
        // state 0 and an empty ID number.
        assertEquals(0, page(phone));
        assertEquals(0, phone.guide.verifyState);
        assertEquals("", phone.guide.identityCard);
    }
}
