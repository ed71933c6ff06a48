/*
 * Tests the tourist's order list in PersonalCenterActivity and the detail pages it opens. Each
 * test builds a TouristPhone and creates orders on its server through grabbed(), then advances
 * them with Orders.pay, start, end, cancel or startGroup. The list is reached by submitting a new
 * booking while an order is unfinished, which sends the app to the orders. From there rows are
 * tapped and detail actions confirmed in a dialog. The checks compare server order fields with the
 * fragments' state and texts, and the app is drained after each test.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.bean.OrderList;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import example.guideapp.server.Orders;

/** Job: the tourist's orders in the personal center (tag B) and an order's detail with its actions. */
@RunWith(RobolectricTestRunner.class)
public class TouristOrderListTest {
    /**
     * Set inside each test, and null-checked in settle in case a test fails before assigning it.
     */
    private TouristPhone phone;

    @After
    public void settle() throws Exception {
        if (phone != null) phone.app.drain(5000);
    }

    private static String texts(Fragment f) { return AppDriver.visibleTexts(f.getView()).toString(); }

    /** The guide's phone grabs the tourist's order placed at 故宫 (played through the server). */
    private static Orders.Order grabbed(TouristPhone phone, String product, int type) throws Exception {
        // Placed at the phone's own spot, so the list and detail show that spot's name.
        Orders.PreviewOrder p = phone.server.orders().place(phone.tourist, phone.spot.code, product, type, 1, 0, "");
        phone.server.orders().grab(phone.guide, p.poid);
        // The returned order is the one the server changes, so tests read its state and arrive
        // fields after the app acts.
        return p.order;
    }

    /** As TouristPhone.until, for screens whose fragment manager holds emptied slots. */
    private static void until(TouristPhone phone, BooleanSupplier done) throws Exception {
        // The failure message is the latest toast, taken before the wait begins.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), phone.app.runUntil(a -> done.getAsBoolean(), 10000));
    }

    private static void tap(ListView rows, int row) {
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    private static OrderListFragment list(TouristPhone phone) {
        for (Fragment f : ((PersonalCenterActivity) phone.app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) return (OrderListFragment) f;
        }
        return null;
    }

    /** Books again while an order is unfinished: the app sends the tourist to their orders. */
    private static OrderListFragment openOrders(TouristPhone phone) throws Exception {
        // Submitting a booking while an order is unfinished sends the tourist to
        // PersonalCenterActivity instead of placing a new one.
        BookingFragment booking = phone.openBooking();
        TouristPhone.bookingHours(booking);
        TouristPhone.submit(booking);
        assertTrue(phone.app.runUntilShown(PersonalCenterActivity.class, 10000));
        until(phone, () -> list(phone) != null && list(phone).orderAdapter != null);
        return list(phone);
    }

    private static List<Integer> states(OrderListFragment list) {
        List<Integer> states = new ArrayList<Integer>();
        for (OrderList.Order o : list.orders) states.add(o.state);
        // Also checks that the adapter row count matches the orders list, so the data and the view
        // agree.
        assertEquals(states.size(), list.orderListView.getAdapter().getCount());
        return states;
    }

    /** Back from a page the list opened: the list is shown again, reloaded. */
    private static OrderListFragment back(TouristPhone phone) throws Exception {
        phone.app.current.onBackPressed();
        OrderListFragment list = list(phone);
        // The list counts as reloaded once it is visible again and its contentLayout is gone.
        until(phone, () -> list.isVisible() && list.contentLayout.getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void touristStartsAndEndsTheirPaidOrderFromTheirOrders() throws Exception {
        phone = new TouristPhone();
        Orders.Order order = grabbed(phone, "P1001", 0);
        phone.server.orders().pay(order, order.cost, 0);
        OrderListFragment list = openOrders(phone);
        // The toast from the refused booking confirms why the orders opened.
        assertEquals("您有未处理的订单，请去我的订单查看", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(2), states(list));
        assertTrue(texts(list), texts(list).contains("故宫"));
        assertTrue(texts(list), texts(list).contains("待开始"));

        tap(list.orderListView, 0);
        until(phone, () -> phone.shown("touristORDER") != null && ((OrderDetailFragment) phone.shown("touristORDER")).orderId != null);
        OrderDetailFragment detail = phone.shown("touristORDER");
        assertTrue(texts(detail), texts(detail).contains("中轴线经典游"));
        detail.actionButton.performClick();
        TouristPhone.confirm(R.id.logout_btn);
        // Both the server's order state and the detail's own status must change before the texts
        // are checked: state 2 paid becomes 3 in service, orderStatus 1.
        until(phone, () -> order.state == 3 && detail.orderStatus == 1);
        assertTrue(texts(detail), texts(detail).contains("服务中"));

        detail.actionButton.performClick();
        TouristPhone.confirm(R.id.logout_btn);
        // Ending the service moves the order to state 4 and orderStatus 2, whose action opens the
        // review.
        until(phone, () -> order.state == 4 && detail.orderStatus == 2);
        assertTrue(texts(detail), texts(detail).contains("去评价"));
        detail.actionButton.performClick();
        until(phone, () -> phone.shown("touristEvaluateFragmetn") != null);
    }

    /** Tabs: 0 to 3 in progress, 4 and 5 completed, all; a row opens paying (0/1), the review (4) or the detail. */
    @Test
    public void rowsOpenThePageOfTheirState() throws Exception {
        phone = new TouristPhone();
        Orders orders = phone.server.orders();
        // Three orders are built in this order: cancelled (state 11), ended (4) and unpaid (0).
        // Lists show the newest first.
        orders.cancel(grabbed(phone, "P1001", 0));
        Orders.Order ended = grabbed(phone, "P1001", 0);
        orders.pay(ended, ended.cost, 0);
        orders.start(ended);
        orders.end(ended);
        grabbed(phone, "P1001", 0);

        OrderListFragment list = openOrders(phone);
        // Only the unpaid order is shown at first, and its row opens paying.
        assertEquals(Arrays.asList(0), states(list));
        tap(list.orderListView, 0);
        until(phone, () -> phone.shown("touristPayFragment") != null);

        list = back(phone);
        list.tabCompleted.performClick();
        assertEquals(Arrays.asList(4), states(list));
        tap(list.orderListView, 0);
        until(phone, () -> phone.shown("touristEvaluateFragment") != null);

        list = back(phone);
        list.tabOngoing.performClick();
        // tabOngoing lists all three, newest first, so row 2 is the cancelled order, which opens
        // the plain detail.
        assertEquals(Arrays.asList(0, 4, 11), states(list));
        tap(list.orderListView, 2);
        until(phone, () -> phone.shown("touristORDER") != null);
    }

    @Test
    public void touristCancelsTheirPaidOrderInItsDetail() throws Exception {
        phone = new TouristPhone();
        Orders.Order order = grabbed(phone, "P1001", 0);
        phone.server.orders().pay(order, order.cost, 0);
        tap(openOrders(phone).orderListView, 0);
        until(phone, () -> phone.shown("touristORDER") != null && ((OrderDetailFragment) phone.shown("touristORDER")).orderId != null);
        OrderDetailFragment detail = phone.shown("touristORDER");
        detail.cancelButtonView.performClick();
        TouristPhone.confirm(R.id.logout_btn);
        // Cancelling closes the activity, and the server order ends in state 11.
        until(phone, () -> phone.app.current.isFinishing());
        assertEquals(11, order.state);
    }

    @Test
    public void groupMemberConfirmsTheirArrivalInTheDetail() throws Exception {
        phone = new TouristPhone();
        // P1002 with type 1 is a group, so the returned order is the tourist's member order.
        Orders.Order sub = grabbed(phone, "P1002", 1);
        phone.server.orders().pay(sub, sub.cost, 0);
        tap(openOrders(phone).orderListView, 0);
        until(phone, () -> phone.shown("touristORDER") != null && ((OrderDetailFragment) phone.shown("touristORDER")).orderId != null);
        OrderDetailFragment detail = phone.shown("touristORDER");
        detail.actionButton.performClick();
        TouristPhone.confirm(R.id.logout_btn);
        // Confirming the arrival sets arrive to 1 on the server and orderStatus 12 in the detail.
        until(phone, () -> sub.arrive == 1 && detail.orderStatus == 12);
        assertTrue(texts(detail), texts(detail).contains("到达指定地点"));
    }

    @Test
    public void startedGroupDetailShowsWhenItBegan() throws Exception {
        phone = new TouristPhone();
        Orders.Order sub = grabbed(phone, "P1002", 1);
        phone.server.orders().pay(sub, sub.cost, 0);
        // The group is started on the member's main order before the list opens.
        phone.server.orders().startGroup(phone.guide, sub.main);
        tap(openOrders(phone).orderListView, 0);
        until(phone, () -> phone.shown("touristORDER") != null && ((OrderDetailFragment) phone.shown("touristORDER")).orderId != null);
        OrderDetailFragment detail = phone.shown("touristORDER");
        // The detail shows the start time formatted by DateUtils.formatDateTime, compared as text.
        until(phone, () -> DateUtils.formatDateTime(sub.stime).equals(detail.durationView.getText().toString()));
    }

    /** A token the server no longer knows: the list ends the session and closes. */
    @Test
    public void unknownLoginEndsTheSession() throws Exception {
        phone = new TouristPhone();
        PrefUtil.putString2("token", "no-such-session");
        // Tag "B" opens the tourist's list, whose load meets the unknown token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("tag", "B");
        phone.app.current = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        until(phone, () -> phone.app.current.isFinishing());
        // The stored token is cleared to empty once the list has ended the session.
        assertEquals("", PrefUtil.getString("token", ""));
    }
}
