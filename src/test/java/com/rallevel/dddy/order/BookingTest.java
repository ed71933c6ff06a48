package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** A logged-in tourist picks a spot and fills in the booking form; the price shows the best voucher held. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private GuideServer server;
    private final AppDriver app = new AppDriver();
    private BookingFragment booking;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        PrefUtil.clearAll();
        PrefUtil.putBoolean2("is_first", false);
    }

    /** A voucher the operator sends the tourist. */
    private void give(User tourist, String type, String useType, double amount, double condition, int persons) {
        Store.VoucherKind k = new Store.VoucherKind();
        k.name = "券";
        k.type = type;
        k.useType = useType;
        k.amount = amount;
        k.conditionValue = condition;
        k.allowPersonNum = persons;
        server.store().giveVoucher(tourist, k);
    }

    private String text(int id) {
        return ((TextView) booking.rootView.findViewById(id)).getText().toString();
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) booking.rootView.findViewById(id).performClick();
    }

    private List<String> lines() throws Exception {
        app.runUntil(a -> false, 100);
        return AppDriver.visibleTexts(booking.sceneryListView);
    }

    @After
    public void tearDown() throws Exception {
        app.drain(5000);
    }

    @Test
    public void bookingFormOfAPickedSpotWithTheBestVoucher() throws Exception {
        Store store = server.store();
        User.Tourist tourist = (User.Tourist) store.findOrCreate("13600000301", Store.TOURIST);
        tourist.title = "王五先生";
        give(tourist, "00", "A", 10, 0, 0);     // 10 off any order
        give(tourist, "02", "B", 25, 100, 0);   // 25 off an exclusive guide from 100
        give(tourist, "01", "C", 99, 100, 2);   // a group of up to 2 at 99 (each share up to 100)
        give(tourist, "00", "A", 80, 0, 0);
        store.vouchers(tourist).get(3).state = 1; // used already
        PrefUtil.putString2("identify", "tourist");
        PrefUtil.putString2("token", store.login(tourist));

        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(TouristHomeActivity.class, 10000));
        TouristHomeActivity home = (TouristHomeActivity) app.current;
        CitySceneryFragment spots = (CitySceneryFragment) home.getSupportFragmentManager().findFragmentByTag("touristHome");
        assertTrue(app.runUntil(a -> spots.sceneryListView.getCount() > 0, 5000));
        spots.sceneryListView.performItemClick(null, 0, 0);
        assertTrue(app.runUntil(a -> home.getSupportFragmentManager().findFragmentByTag("placeOrderFragment") != null, 5000));
        booking = (BookingFragment) home.getSupportFragmentManager().findFragmentByTag("placeOrderFragment");
        assertTrue(app.runUntil(a -> booking.adapter != null, 5000));
        assertTrue(spots.isHidden());
        // The lines' detail request fails here (its URL is blank in the code): the error view replaces the loading one.
        assertTrue(app.runUntil(a -> booking.errorLayout.getVisibility() == View.VISIBLE && booking.loadingLayout.getVisibility() == View.GONE, 5000));

        // exclusive guide: the first line at 120; 25 off beats 10 off
        assertEquals("故宫", text(R.id.title));
        assertTrue(lines().contains("中轴线经典游"));
        assertEquals("120.00", text(R.id.price_footer));
        assertEquals("25.00", text(R.id.voucher_amount));
        assertTrue(booking.rootView.findViewById(R.id.voucher_amount).isShown());

        // group guide: the group line at 150 a person; for one person 10 off is best
        tap(R.id.rl_group_tab, 1);
        assertTrue(lines().contains("故宫拼团游"));
        assertEquals("150.00", text(R.id.price_footer));
        assertEquals("10.00", text(R.id.voucher_amount));

        // people up to the line's maximum of 8, no further; the group voucher saves 2 x 100 - 99
        tap(R.id.tv_increase, 9);
        assertEquals("8", text(R.id.tv_count_info));
        assertEquals("1200.00", text(R.id.price_footer));
        assertEquals("101.00", text(R.id.voucher_amount));
        assertTrue(!booking.rootView.findViewById(R.id.tv_increase).isEnabled());
        tap(R.id.tv_decrease, 9);
        assertEquals("1", text(R.id.tv_count_info));
        assertEquals("150.00", text(R.id.price_footer));

        // back to an exclusive guide, and another line of the spot
        tap(R.id.rl_single_tab, 1);
        assertEquals(View.VISIBLE, booking.rootView.findViewById(R.id.other_time).getVisibility());
        tap(R.id.other_time, 1);
        assertTrue(lines().contains("故宫拼团游"));
        booking.sceneryListView.performItemClick(null, 1, 1);
        assertEquals("150.00", text(R.id.price_footer));
        assertEquals("25.00", text(R.id.voucher_amount));

        // back home, and another spot: 90 is below the 100 the 25-off voucher needs
        home.onBackPressed();
        assertTrue(app.runUntil(a -> !booking.isAdded() && spots.isVisible(), 3000));
        spots.sceneryListView.performItemClick(null, 1, 1);
        assertTrue(app.runUntil(a -> booking.isAdded() && booking.adapter != null && AppDriver.visibleTexts(booking.sceneryListView).contains("万寿山昆明湖"), 5000));
        assertEquals("颐和园", text(R.id.title));
        assertEquals("90.00", text(R.id.price_footer));
        assertEquals("10.00", text(R.id.voucher_amount));
    }
}
