/*
 * Drives the app end to end for a guide in review state 2 whose profile is already stored on the
 * in-process server. The guide logs in by SMS from the tourist home. A spot tap then routes to the
 * failed-review page, whose button opens the profile form. The test replaces the avatar through
 * the picker, camera and crop round trip, changes the name and submits. It then checks the
 * server's record: state back to 1, the new name and avatar stored, and the guide card kept.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.User;

/** A guide whose review failed edits the profile (a new avatar, another name) and sends it again. */
@RunWith(RobolectricTestRunner.class)
public class FailedReviewTest {

    @After
    public void settle() throws Exception {
        GuidePhone.settle();
    }

    @Test
    public void failedGuideEditsAndResubmits() throws Exception {
        // The one-argument constructor stores no login, so the login below goes through the SMS
        // screen. The fields set next are on the server's own guide object, so the asserts at the
        // end read what the app sent.
        GuidePhone phone = new GuidePhone("13810000501");
        User.Guide guide = phone.guide;
        guide.name = "张三";
        guide.gender = 1;
        guide.identityCard = "110101199001011254";
        guide.headIcon = "http://image.travelapp.example/pic/head-old";
        guide.identityCardPic = "http://image.travelapp.example/pic/hold-old";
        guide.guideCard = "D-1100-012345";
        // State 2 is what sends the spot tap to LoginFragment below. The old avatar URL is kept so
        // a later assert can show a new upload replaced it.
        guide.verifyState = 2;
        phone.logInFromTheTouristHome();
        phone.await(a -> a instanceof HomeActivity && GuidePhone.spot(a, "故宫") != null, "the guide's home");

        phone.tapSpot("故宫");
        phone.await(a -> phone.content() instanceof LoginFragment, "the review-failed page");
        phone.app.current.findViewById(R.id.fragment_login_btn_login).performClick();
        phone.await(a -> phone.content() instanceof ProfileEditFragment, "the profile form");
        ProfileEditFragment form = (ProfileEditFragment) phone.content();
        assertEquals("张三", ((EditText) form.rootView.findViewById(R.id.name)).getText().toString());

        form.rootView.findViewById(R.id.riv_head_icon).performClick();
        // Picks item 1 of the avatar dialog. handBackPhoto then answers the next two started
        // activities, first as the camera and then as the crop screen.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        phone.handBackPhoto();
        // headIconUrl is set only when the upload reply lands, so waiting here makes the submit
        // below carry the new URL.
        phone.await(a -> form.headIconUrl != null, "the uploaded avatar");

        ((EditText) form.rootView.findViewById(R.id.name)).setText("张三丰");
        form.rootView.findViewById(R.id.btn_submit_edit_info).performClick();
        // verifyState returning to 1 shows the server took the edit, and the asserts that follow
        // compare the stored profile with the form.
        phone.await(a -> guide.verifyState == 1, "the profile to be under review again");
        assertEquals("张三丰", guide.name);
        assertEquals(form.headIconUrl, guide.headIcon);
        assertNotEquals("http://image.travelapp.example/pic/head-old", guide.headIcon);
        // The guide card was not edited, so the resubmission must leave it as it was.
        assertEquals("D-1100-012345", guide.guideCard);
        phone.await(a -> GuidePhone.spot(a, "故宫") != null, "the spots again");
        assertTrue(ShadowToast.showedToast("修改信息成功！"));
    }
}
