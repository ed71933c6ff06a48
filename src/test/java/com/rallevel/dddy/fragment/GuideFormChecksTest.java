/*
 * Checks the guide's info page and guide-card page, each hosted alone in a bare FragmentActivity
 * instead of being reached through the app. The network is reported as absent, and the tests only
 * look at what the pages do before any reply could arrive. A refused form shows up as its toast or
 * tip text with the loading text left empty. An accepted one shows the loading state.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The guide's application form and guide-card page check their input before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFormChecksTest {

    @Before
    public void setUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears toasts left by earlier tests, so getTextOfLatestToast reads this test's toast.
        ShadowToast.reset();
    }

    private static <T extends Fragment> T start(T fragment) {
        // setup runs the activity through create, start and resume, and commitNow attaches the
        // fragment at once, so its views exist when start returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static GuiderInfoFragment fillInfo(String idNumber, int genderRadio) {
        GuiderInfoFragment page = start(new GuiderInfoFragment());
        page.nameEdit.setText("张三");
        page.idCardEdit.setText(idNumber);
        ((android.widget.RadioGroup) page.rootView.findViewById(R.id.radioGroup)).check(genderRadio);
        // The photo fields are set directly, which skips the uploads and leaves only the name,
        // number and gender checks to decide.
        page.headIconUrl = "head.jpg";
        page.identityCardPic = "hold.jpg";
        return page;
    }

    private static void submit(GuiderInfoFragment page) {
        page.rootView.findViewById(R.id.guide_info_btn_submit).performClick();
    }

    private static String loadingText(GuiderInfoFragment page) {
        return ((android.widget.TextView) page.rootView.findViewById(R.id.loading_text)).getText().toString();
    }

    @Test
    public void idNumberShorterThanEighteenIsRefused() {
        // Seventeen characters, one short of eighteen.
        GuiderInfoFragment page = fillInfo("11010119900101123", R.id.radio0);
        submit(page);
        assertEquals("身份证不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("", loadingText(page));
    }

    @Test
    public void genderMustMatchTheSeventeenthIdDigit() {
        // digit 17 is odd: a man's number
        GuiderInfoFragment page = fillInfo("110101199001011234", R.id.radio1);
        submit(page);
        assertEquals("您输入的信息有误，请核实在提交", ShadowToast.getTextOfLatestToast());
        assertEquals("", loadingText(page));
    }

    @Test
    public void completeFormIsSent() {
        GuiderInfoFragment page = fillInfo("110101199001011234", R.id.radio0);
        submit(page);
        assertEquals("加载中...", loadingText(page));
        assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());
        // With radio0 checked, the accepted form stores gender 1.
        assertEquals(1, page.gender);
    }

    @Test
    public void malformedGuideCardIsNeitherStoredNorSent() {
        // Clears any stored card, so the assert below can show the malformed one was not written.
        PrefUtil.putString2("guideCard", "");
        GuideCardFragment page = start(new GuideCardFragment());
        page.cardPartOne.setText("D");
        // Three digits where the well-formed card has four.
        page.cardPartTwo.setText("110");
        page.cardPartThree.setText("012345");
        page.onClick(page.submitButton);
        // The refusal shows in the tip text and disables the submit button; no toast is used.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.inupt_guide_card_name_invalidate),
                page.tipText.getText().toString());
        assertFalse(page.submitButton.isEnabled());
        assertEquals("", PrefUtil.getString("guideCard", ""));
        assertEquals(View.GONE, page.progressLayout.getVisibility());
    }

    @Test
    public void wellFormedGuideCardIsStoredAndSent() {
        GuideCardFragment page = start(new GuideCardFragment());
        page.cardPartOne.setText("D");
        page.cardPartTwo.setText("1100");
        page.cardPartThree.setText("012345");
        page.onClick(page.submitButton);
        assertEquals("D-1100-012345", PrefUtil.getString("guideCard", ""));
        assertEquals(View.VISIBLE, page.progressLayout.getVisibility());
    }
}
