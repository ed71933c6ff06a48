/*
 * Checks how a spot tap on the guide home depends on the guide's review state and on unfinished
 * orders, and how the guide leaves duty. Each test makes its own GuidePhone with a stored login,
 * starts from the splash and taps 故宫. The server's guide object then shows the effect: dutySpot is
 * BJS01 while on duty and null otherwise. Orders are made directly on the server to play the
 * tourist's side, and settle drains pending replies after each test.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.LoginActivity;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.Orders;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** Going on duty at a spot (routed by the guide's review state) and off duty again. */
@RunWith(RobolectricTestRunner.class)
public class GuideDutyTest {

    @After
    public void settle() throws Exception {
        GuidePhone.settle();
    }

    /**
     * Gives true when the R.id.content container holds a fragment of the given class. Any activity
     * that is not a FragmentActivity gives false, so await can poll it whatever screen is current.
     */
    private static boolean showing(Activity a, Class<?> fragment) {
        return a instanceof FragmentActivity
                && fragment.isInstance(((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content));
    }

    /** Puts the guide on the board at 故宫 through the app, as a person taps it. */
    private static OrderListFragment2 onDutyAtTheForbiddenCity(GuidePhone phone) throws Exception {
        // Relies on the login that the two-argument constructor stored; only a guide in state 3
        // reaches the board.
        phone.startHome();
        phone.tapSpot("故宫");
        phone.await(a -> showing(a, OrderListFragment2.class), "the order board");
        return (OrderListFragment2) phone.content();
    }

    @Test
    public void approvedGuideGoesOnDutyAtTheTappedSpot() throws Exception {
        GuidePhone phone = new GuidePhone("13810000101", 3);
        onDutyAtTheForbiddenCity(phone);

        assertEquals("BJS01", phone.guide.dutySpot);
        String screen = GuidePhone.texts(phone.app.current);
        assertTrue(screen, screen.contains("故宫"));
        assertTrue(screen, screen.contains("中轴线经典游，约60分钟"));
        assertTrue(screen, screen.contains("故宫拼团游，约40分钟"));
        assertTrue(screen, screen.contains("下班"));
    }

    @Test
    public void guideGoesOffDutyFromTheBoardOrByLeavingTheApp() throws Exception {
        GuidePhone phone = new GuidePhone("13810000102", 3);
        OrderListFragment2 board = onDutyAtTheForbiddenCity(phone);

        // actionText is the board's off-duty control (the screen shows 下班). Tapping it returns to
        // the spot list and clears dutySpot on the server.
        board.actionText.performClick();
        phone.await(a -> GuidePhone.spot(a, "故宫") != null, "the spots again");
        assertNull(phone.guide.dutySpot);

        phone.tapSpot("故宫");
        phone.await(a -> showing(a, OrderListFragment2.class), "the order board");
        assertEquals("BJS01", phone.guide.dutySpot);
        HomeActivity home = (HomeActivity) phone.app.current;
        // The first back press leaves the board for the spot list and the second only shows the
        // exit toast. The third finishes the activity, and the wait below holds until the server
        // shows duty ended.
        home.onBackPressed();
        phone.await(a -> showing(a, MainPageFragment.class), "the spots again");
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        phone.await(a -> phone.guide.dutySpot == null, "work to end");
        assertTrue(home.isFinishing());
    }

    /** Each review state has its own screen; only an approved guide (3) goes on duty. */
    @Test
    public void spotTapIsRoutedByTheReviewState() throws Exception {
        // Each pair holds a review state and the screen the tap must reach. The target is a
        // fragment for states 1, 2 and 4 and the LoginActivity for state 0.
        Object[][] routes = {
                {1L, RegisterFragment.class}, {2L, LoginFragment.class}, {4L, GuideMainFragment.class}, {0L, LoginActivity.class}};
        for (int i = 0; i < routes.length; i++) {
            // Numbers 13810000200 to 13810000203 keep each pass's guide apart on the server.
            GuidePhone phone = new GuidePhone("1381000020" + i, (Long) routes[i][0]);
            Class<?> expected = (Class<?>) routes[i][1];
            phone.startHome();
            phone.tapSpot("故宫");
            // expected may be an activity class or a fragment class, so either kind of match is
            // accepted.
            phone.await(a -> expected.isInstance(a) || showing(a, expected), expected.getSimpleName());
            assertNull(phone.guide.dutySpot);
        }

        GuidePhone phone = new GuidePhone("13810000209", 3);
        phone.startHome();
        // Only the token is removed and the stored identity stays guide, so even an approved
        // guide's tap must lead to the login screen.
        PrefUtil.remove2("token");
        phone.tapSpot("故宫");
        phone.await(a -> a instanceof LoginActivity, "the login screen without a login");
    }

    /** An unfinished order keeps the guide from going on duty and from going off duty: their orders open. */
    @Test
    public void unfinishedOrderOpensTheGuidesOrders() throws Exception {
        GuidePhone phone = new GuidePhone("13810000301", 3);
        OrderListFragment2 board = onDutyAtTheForbiddenCity(phone);
        // The order is grabbed after going on duty, so the off-duty tap below is refused.
        giveUnfinishedOrder(phone);

        board.actionText.performClick();
        phone.await(a -> a instanceof PersonalCenterActivity, "the guide's orders");
        assertEquals("b", phone.app.current.getIntent().getStringExtra("tag"));
        assertTrue(ShadowToast.showedToast("您还有未结束的订单"));
        assertEquals("BJS01", phone.guide.dutySpot);

        phone = new GuidePhone("13810000302", 3);
        // The second guide is put on duty on the server alone and given an order, then has
        // dutySpot cleared by hand. The app therefore meets an unfinished order while the guide is
        // off duty.
        phone.server.orders().onDuty(phone.guide, phone.server.catalogue().spot("BJS01"));
        giveUnfinishedOrder(phone);
        phone.guide.dutySpot = null;
        phone.startHome();
        phone.tapSpot("故宫");
        phone.await(a -> a instanceof PersonalCenterActivity, "the guide's orders");
        assertEquals("b", phone.app.current.getIntent().getStringExtra("tag"));
        // The on-duty refusal uses a different toast text from the off-duty one above.
        assertTrue(ShadowToast.showedToast("您还有没有结束的订单!"));
        assertNull(phone.guide.dutySpot);
    }

    /** A tourist on another phone books at 故宫 and this guide takes the order (the server plays both). */
    private static void giveUnfinishedOrder(GuidePhone phone) throws Exception {
        // The tourist's number puts 139 in front of the guide's number after its first three
        // digits, e.g. 13810000301 gives 13910000301, so each guide gets its own tourist.
        User.Tourist tourist = (User.Tourist) phone.server.store().findOrCreate("139" + phone.guide.mobile.substring(3), Store.TOURIST);
        tourist.title = "李四先生";
        Orders orders = phone.server.orders();
        // The preview is placed at BJS01 for P1001, and the guide grabs it by its poid. It is
        // never paid, so it stays in state 0 and counts as unfinished.
        orders.grab(phone.guide, orders.place(tourist, "BJS01", "P1001", 0, 1, 0, "").poid);
    }
}
