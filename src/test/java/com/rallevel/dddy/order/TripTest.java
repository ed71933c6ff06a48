/*
 * Runs a paid tour on an emulated tourist phone. A voucher is stored for the tourist and the order
 * is taken to the trip screen. Each act call then advances the trip, and the tests check the
 * screen's state number against the server order's state, the guide's account and the stored
 * grade. Server-side steps, such as a group's start and finish or an earlier grade, are applied
 * directly to the server model, and the test waits until the phone's screen follows.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RatingBar;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import example.guideapp.server.Orders;
import example.guideapp.server.Store;

/** Job 6: the trip (start, a group member's arrival, the guide's push 13, end) and the appraisal. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * Gives the tourist the voucher from PayTest.voucher(150) for the given spot, before any
     * payment step.
     */
    private static TouristPhone paidPhone(String spot) throws Exception {
        TouristPhone phone = new TouristPhone(spot);
        phone.server.store().giveVoucher(phone.tourist, PayTest.voucher(150));
        return phone;
    }

    /**
     * Waits for the appraisal screen under its tag, fills in the stars and the words, and submits
     * them.
     */
    private static void appraise(TouristPhone phone, float stars, String words) throws Exception {
        phone.until(() -> phone.shown("touristEvaluateFragmetn") != null);
        AppraiseFragment appraise = phone.shown("touristEvaluateFragmetn");
        ((RatingBar) appraise.getView().findViewById(R.id.ratingBar)).setRating(stars);
        ((EditText) appraise.getView().findViewById(R.id.comment_edit)).setText(words);
        TouristPhone.click(appraise.getView(), R.id.appraise_button);
    }

    @Test
    public void exclusiveTripStartsEndsPaysTheGuideAndIsRated() throws Exception {
        TouristPhone phone = paidPhone("BJS01");
        OrderStatusFragment trip = phone.trip(phone.pay());
        Orders.Order order = phone.server.orders().ordersOf(phone.tourist).get(0);
        double before = phone.server.store().account(phone.guide).balance;

        // The guide's card opens from the trip screen too.
        TouristPhone.click(trip.getView(), R.id.driver_avatar_text);
        // The guide card is read from the newest window, the last entry in the shadow window
        // manager's views list.
        java.util.List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(phone.app.current.getWindowManager())).getViews();
        android.widget.TextView initial = (android.widget.TextView) windows.get(windows.size() - 1).findViewById(R.id.guide_initial);
        phone.until(() -> "王".equals(initial.getText().toString()));

        phone.act(trip);
        // Screen state 1 goes with server state 3; state 2 below goes with server state 4 and the
        // guide being paid.
        phone.until(() -> trip.state == 1);
        assertEquals(3, order.state);
        assertTrue(AppDriver.visibleTexts(trip.getView()).contains("服务中"));

        phone.act(trip);
        phone.until(() -> trip.state == 2);
        assertEquals(4, order.state);
        Store.Account account = phone.server.store().account(phone.guide);
        // The balance must rise by exactly the order's cost, within 0.001 for doubles, and the
        // newest ledger line must name this order.
        assertEquals(before + order.cost, account.balance, 0.001);
        assertEquals(order.oid, account.lines.get(account.lines.size() - 1).orderId);

        TouristPhone.click(trip.getView(), R.id.order_start_service_btn);
        phone.until(() -> phone.shown("touristEvaluateFragmetn") != null);
        TouristPhone.click(phone.shown("touristEvaluateFragmetn").getView(), R.id.guide_phone);
        // The call button starts an activity whose data string is the guide's mobile number.
        assertEquals(phone.guide.mobile, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        appraise(phone, 5, "讲得很好");
        phone.until(() -> phone.shown("touristHome") != null);
        assertEquals(5, order.state);
        Orders.Grade grade = phone.server.orders().gradesOf(phone.guide).get(0);
        assertEquals("讲得很好", grade.appraise);
        assertEquals(5, grade.star, 0.001);
    }

    @Test
    public void groupMemberArrivesAndEndsOnceTheGuideHasFinished() throws Exception {
        TouristPhone phone = paidPhone("SHA01");
        BookingFragment booking = phone.openBooking();
        TouristPhone.click(booking.rootView, R.id.rl_group_tab);
        TouristPhone.bookingHours(booking);
        TouristPhone.submit(booking);
        phone.until(() -> phone.shown("touristWaitingGuideFragment") != null
                && ((TouristOrderFragment) phone.shown("touristWaitingGuideFragment")).placedOrderId != null);
        Orders.PreviewOrder preview = phone.server.orders().preview(((TouristOrderFragment) phone.shown("touristWaitingGuideFragment")).placedOrderId);
        // The grab returns the group's main order, and its first sub-order is this tourist's
        // member order.
        Orders.Order member = phone.server.orders().grab(phone.guide, preview.poid).subs.get(0);
        phone.until(() -> phone.shown("grabbedOrderFragment") != null);
        OrderStatusFragment trip = phone.trip(phone.payPage());
        assertEquals(2, member.state);
        assertEquals(10, trip.state);

        // For a group member the screen goes from 10 to 12 after arrival (arrive 1), then to 11
        // once the guide finishes, and the final act takes it to 2.
        phone.act(trip);
        phone.until(() -> trip.state == 12);
        assertEquals(1, member.arrive);

        // The guide starts and finishes the group on the server only, and the phone must pick up
        // the change by itself.
        phone.server.orders().startGroup(phone.guide, member.main);
        phone.server.orders().finishGroup(member.main);
        phone.until(() -> trip.state == 11);
        assertEquals(ContextUtil.getString2(R.string.money_received_btn_txt), trip.actionText.getText().toString());

        double before = phone.server.store().account(phone.guide).balance;
        phone.act(trip);
        phone.until(() -> trip.state == 2);
        // Ending the member's order also sets the main order to 4, and the guide's balance rises
        // by the member's cost alone.
        assertEquals(4, member.state);
        assertEquals(4, member.main.state);
        assertEquals(before + member.cost, phone.server.store().account(phone.guide).balance, 0.001);
    }

    @Test
    public void appraisingAnOrderAlreadyRatedIsToldAndGoesHome() throws Exception {
        TouristPhone phone = paidPhone("BJS01");
        OrderStatusFragment trip = phone.trip(phone.pay());
        Orders.Order order = phone.server.orders().ordersOf(phone.tourist).get(0);
        phone.act(trip);
        phone.until(() -> trip.state == 1);
        phone.act(trip);
        phone.until(() -> trip.state == 2);
        // The order is graded directly on the server first, so the phone's appraisal is refused
        // with a toast and the guide keeps a single grade.
        phone.server.orders().grade(order, 3, "在网页上评过");

        TouristPhone.click(trip.getView(), R.id.order_start_service_btn);
        appraise(phone, 4, "再评一次");
        phone.until(() -> "您已经评价过！".equals(ShadowToast.getTextOfLatestToast()));
        phone.until(() -> phone.shown("touristHome") != null);
        assertEquals(1, phone.server.orders().gradesOf(phone.guide).size());
    }
}
