/*
 * Sets up one test world per instance: a fresh server from AppDriver.freshPhone, a tourist and a
 * guide with numbers from a shared counter, and the guide on duty at a spot. It also writes
 * preferences so the app starts logged in as that tourist. The instance methods drive the app from
 * launch through the booking, waiting, grabbed, pay and trip screens. Each step waits with until
 * for the next screen to be visible and loaded, and each builds on the one before: pay calls
 * grabbed, which calls placeOrder, which calls openBooking. The static helpers click views and
 * confirm the latest dialog, and state sums up the screen for failure messages.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.PrefUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import example.guideapp.server.Catalogue;
import example.guideapp.server.GuideServer;
import example.guideapp.server.Orders;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/**
 * The tourist's phone under test, from the app's start with a stored login, and the guide's phone played through the
 * server: a tourist with a completed profile (title set on the server) and a guide on duty at 故宫.
 */
class TouristPhone {
    /**
     * Seeded from the clock's last six digits and shared by all instances, so each new user gets a
     * new number.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 1000000);
    final AppDriver app = new AppDriver();
    final GuideServer server;
    final User.Tourist tourist;
    final User.Guide guide;
    final Catalogue.Spot spot;

    TouristPhone() throws Exception {
        this("BJS01");
    }

    TouristPhone(String spotCode) throws Exception {
        server = AppDriver.freshPhone();
        Store store = server.store();
        // The prefix 136 plus the counter padded to eight digits gives eleven characters; for
        // example, a counter of 12346 gives 13600012346.
        tourist = (User.Tourist) store.findOrCreate("136" + String.format("%08d", PHONES.incrementAndGet()), Store.TOURIST);
        tourist.title = "李雷先生";
        // The tourist's deviceId is set to the client id PushManager reports for this app, while
        // the guide's is built from the guide's id.
        tourist.deviceId = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        guide = (User.Guide) store.findOrCreate("135" + String.format("%08d", PHONES.incrementAndGet()), Store.GUIDE);
        guide.name = "王导";
        guide.verifyState = 3;
        guide.deviceId = "guide-" + guide.id;
        spot = server.catalogue().spot(spotCode);
        server.orders().onDuty(guide, spot);
        PrefUtil.putBoolean2("is_first", false);
        PrefUtil.putString2("openCityCode", spot.cityCode);
        PrefUtil.putString2("identify", "tourist");
        PrefUtil.putString2("id", "" + tourist.id);
        // The stored token is one the store issued for this tourist, so the app starts already
        // logged in.
        PrefUtil.putString2("token", store.login(tourist));
    }

    TouristHomeActivity home() { return (TouristHomeActivity) app.current; }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T shown(String tag) {
        Fragment f = ((AppCompatActivity) app.current).getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null for a fragment that has been added but is not visible, so a test waiting on
        // a tag waits for it to be on screen; the cast to T is unchecked.
        return f != null && f.isVisible() ? (T) f : null;
    }

    void until(BooleanSupplier done) throws Exception {
        // On timeout the assertion message is state(): the current activity, its fragments and the
        // latest toast.
        assertTrue(state(), app.runUntil(a -> done.getAsBoolean(), 20000));
    }

    /** Starts the app and opens the booking form of 故宫, its products loaded. */
    BookingFragment openBooking() throws Exception {
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(TouristHomeActivity.class, 10000));
        CitySceneryFragment list = (CitySceneryFragment) home().getSupportFragmentManager().findFragmentByTag("touristHome");
        // The scenery list is filled after the home opens, so the wait is for a non-empty list
        // before it is searched.
        until(() -> list.sceneryList != null && !list.sceneryList.isEmpty());
        int row = 0;
        while (!spot.code.equals(list.sceneryList.get(row).code)) row++;
        ListView rows = list.sceneryListView;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // The form counts as ready once displayedInfos is non-empty, and shown is looked up again
        // on each poll.
        until(() -> shown("placeOrderFragment") != null && !((BookingFragment) shown("placeOrderFragment")).displayedInfos.isEmpty());
        return shown("placeOrderFragment");
    }

    /**
     * Hands the booking form the scenic spot's booking hours as the server would answer them (open all day, today
     * and two more days, 30-minute steps): no code in the app requests them, so the test gives the reply to the app's
     * own PreTimeResponseListener.
     */
    static void bookingHours(BookingFragment booking) {
        String today = DateUtils.dayDate(0, null);
        // today fills both openDate and openDateForAppointment, so booking for now falls inside
        // the open window.
        new PreTimeResponseListener(booking).onResponse("{\"ret\":true,\"errcode\":\"\",\"data\":{\"openTime\":\"0000\","
                + "\"closeTime\":\"2359\",\"openDate\":\"" + today + "\",\"openDateForAppointment\":\"" + today + "\",\"days\":3,\"splitTime\":30}}");
    }

    /** Submits the booking form and confirms the dialog. */
    static void submit(BookingFragment booking) {
        booking.rootView.findViewById(R.id.submit_order).performClick();
        // Takes the latest alert dialog, which must be the one the submit just opened; its ok
        // button confirms the booking.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.ok).performClick();
    }

    /** From the start to the waiting screen: books 故宫's first product for now; the preview order is placed. */
    TouristOrderFragment placeOrder() throws Exception {
        BookingFragment booking = openBooking();
        bookingHours(booking);
        submit(booking);
        // The waiting screen can be visible before its preview id arrives, so the wait also needs
        // placedOrderId.
        until(() -> shown("touristWaitingGuideFragment") != null && ((TouristOrderFragment) shown("touristWaitingGuideFragment")).placedOrderId != null);
        return shown("touristWaitingGuideFragment");
    }

    /** The guide's phone grabs the tourist's preview order; the tourist's phone shows the guide. */
    Orders.Order grabbed() throws Exception {
        TouristOrderFragment waiting = placeOrder();
        Orders.Order order = server.orders().grab(guide, waiting.placedOrderId);
        until(() -> shown("grabbedOrderFragment") != null);
        return order;
    }

    /** On to the pay page, its amount loaded. */
    TouristCouponPayFragment pay() throws Exception {
        // The whole path runs from launch, so every call starts the app again and places a new
        // order; the grabbed order is not returned here.
        grabbed();
        return payPage();
    }

    TouristCouponPayFragment payPage() throws Exception {
        // Requires the grabbed screen to be visible; a non-empty remarkView marks the pay page's
        // amount as loaded.
        shown("grabbedOrderFragment").getView().findViewById(R.id.order_button).performClick();
        until(() -> shown("touristPayFragment") != null && ((TouristCouponPayFragment) shown("touristPayFragment")).remarkView.getText().length() > 0);
        return shown("touristPayFragment");
    }

    String state() {
        // Builds, for example, "activity tag+ texts tag- toast: text": + marks a visible fragment,
        // whose texts are added, and null slots are skipped.
        StringBuilder sb = new StringBuilder(String.valueOf(app.current)).append(' ');
        if (app.current instanceof AppCompatActivity) {
            for (Fragment f : ((AppCompatActivity) app.current).getSupportFragmentManager().getFragments()) {
                if (f == null) continue;
                sb.append(f.getTag()).append(f.isVisible() ? "+ " : "- ");
                if (f.isVisible() && f.getView() != null) sb.append(AppDriver.visibleTexts(f.getView())).append(' ');
            }
        }
        return sb.append(" toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).toString();
    }

    /** Other tourists' phones (played through the server) book the guide, go through the trip and review it. */
    void reviews(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each other tourist's number is 133, then the phone tourist's digits after the
            // prefix, then the loop index, so the numbers differ from the tourist's and from each
            // other's.
            User.Tourist other = (User.Tourist) server.store().findOrCreate("133" + tourist.mobile.substring(3) + i, Store.TOURIST);
            other.title = "韩梅" + i + "女士";
            // Each order goes through place, grab, pay in full, start, end and a grade of 4,
            // leaving a reviewed order for the guide on the server.
            Orders.Order o = server.orders().grab(guide, server.orders().place(other, spot.code, "P1001", 0, 0, 0, "").poid);
            server.orders().pay(o, o.cost, 0);
            server.orders().start(o);
            server.orders().end(o);
            server.orders().grade(o, 4, "讲解第" + i + "次");
        }
    }

    /** With a voucher that covers the cost, from the pay page on to the order in progress. */
    OrderStatusFragment trip(TouristCouponPayFragment pay) throws Exception {
        // Relies on a voucher that covers the cost, so pay leads straight to the service screen
        // without a payment app.
        click(pay.getView(), R.id.order_pay);
        until(() -> shown("touristServerFragment") != null);
        return shown("touristServerFragment");
    }

    /** Presses the trip screen's action button and confirms. */
    void act(OrderStatusFragment trip) {
        // The confirm is pressed on the latest dialog, so it must be the one this action opened.
        click(trip.getView(), R.id.order_start_service_btn);
        confirm(R.id.button_alipay_check_ok);
    }

    static void click(View root, int id) { root.findViewById(id).performClick(); }

    /** Presses the dialog's button (the latest dialog shown). */
    static void confirm(int buttonId) {
        // Only the latest dialog is searched; an id it lacks gives null, and performClick then
        // throws a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(buttonId).performClick();
    }
}
