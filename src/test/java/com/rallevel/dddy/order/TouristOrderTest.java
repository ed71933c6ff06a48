/*
 * Drives a tourist's order on a phone emulated by Robolectric against an in-process server model.
 * Each test builds a fresh TouristPhone and places or books an order through its screens. It then
 * changes the server side (grab, duty, expiry, refused cancel) or injects pushes, and waits with
 * until for the screens to follow. Assertions compare the fragments' texts, their fields and the
 * latest toast with the server's preview and order records, so each wait must come before either
 * side is read.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.igexin.sdk.PushManager;
import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.Orders;
import example.guideapp.server.User;

/** Job 3: the tourist places the order and waits for a guide; a guide grabs it; the tourist cancels. */
@RunWith(RobolectricTestRunner.class)
public class TouristOrderTest {

    /**
     * Joins every visible text under the fragment's view into one string, used both as the
     * contains target and as the failure message.
     */
    private static String texts(android.support.v4.app.Fragment f) {
        return AppDriver.visibleTexts(f.getView()).toString();
    }

    @Test
    public void guideGrabsThePlacedOrderAndTheTouristCancelsIt() throws Exception {
        TouristPhone phone = new TouristPhone();
        TouristOrderFragment waiting = phone.placeOrder();
        Orders.PreviewOrder preview = phone.server.orders().preview(waiting.placedOrderId);
        assertEquals(Orders.OPEN, preview.status);
        assertEquals(phone.spot, preview.spot);
        // The waiting screen shows the server's sendNum plus 20 as the guide count: with a sendNum
        // of 3 the text must hold 23, a newline and the fixed phrase.
        assertTrue(texts(waiting), texts(waiting).contains((preview.sendNum + 20) + "\n位导游已经接到您的请求"));

        Orders.Order order = phone.server.orders().grab(phone.guide, waiting.placedOrderId);
        // The grab reaches the phone asynchronously, so the test waits for the grabbed screen
        // before reading it.
        phone.until(() -> phone.shown("grabbedOrderFragment") != null);
        WaitingOrderFragment grabbed = phone.shown("grabbedOrderFragment");
        assertTrue(texts(grabbed), texts(grabbed).contains("王"));
        // The cost is matched with two decimals, so a cost of 150 must appear as 150.00.
        assertTrue(texts(grabbed), texts(grabbed).contains(String.format("%.2f", order.cost)));

        // The header's right text opens the cancel prompt; confirming it sends the cancel, after
        // which the booking form returns and the server order holds state 11.
        TouristPhone.click(grabbed.getView(), R.id.header_right_text);
        TouristPhone.confirm(R.id.cancel_button);
        phone.until(() -> phone.shown("placeOrderFragment") != null);
        assertEquals(11, order.state);
        assertNull(phone.shown("grabbedOrderFragment"));
    }

    @Test
    public void cancelRefusedByTheServerKeepsTheOrderShown() throws Exception {
        TouristPhone phone = new TouristPhone();
        Orders.Order order = phone.server.orders().grab(phone.guide, phone.placeOrder().placedOrderId);
        phone.until(() -> phone.shown("grabbedOrderFragment") != null);
        // The guide has started; the push has not reached this phone yet.
        order.state = 3;
        // The cancel is sent while the server holds state 3, so the server rejects it: the error
        // toast appears, the state is unchanged and the grabbed screen stays.
        TouristPhone.click(phone.shown("grabbedOrderFragment").getView(), R.id.header_right_text);
        TouristPhone.confirm(R.id.cancel_button);
        phone.until(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, order.state);
        assertNotNull(phone.shown("grabbedOrderFragment"));
    }

    @Test
    public void waitingScreenCountsGuidesCancelsAndSearchesAgain() throws Exception {
        TouristPhone phone = new TouristPhone();
        TouristOrderFragment waiting = phone.placeOrder();
        int before = waiting.sendNum;
        // Another guide comes on duty: the server tells the tourist (push 17).
        User.Guide second = (User.Guide) phone.server.store().findOrCreate("134" + phone.tourist.mobile.substring(3), "guide");
        phone.server.orders().onDuty(second, phone.spot);
        phone.until(() -> waiting.sendNum > before);
        assertTrue(texts(waiting), texts(waiting).contains(waiting.sendNum + "\n位导游已经接到您的请求"));

        // The five minutes run out (on the phone and on the server): search again places a new preview order.
        Orders.PreviewOrder first = phone.server.orders().preview(waiting.placedOrderId);
        // Ageing the preview's creation time by PREVIEW_MILLIS makes the server treat it as
        // expired, and zeroing the phone's countdown ends it locally; both are needed before
        // search-again places a new preview.
        first.ctime -= Orders.PREVIEW_MILLIS;
        waiting.countdownTimer.setTimes(new long[]{0, 0});
        phone.until(() -> waiting.cancelButton.getVisibility() == View.VISIBLE);
        waiting.cancelButton.performClick();
        // placedOrderId changes only when the new preview id arrives, so this waits for the
        // replacement before reading it.
        phone.until(() -> !first.poid.equals(waiting.placedOrderId));
        Orders.PreviewOrder again = phone.server.orders().preview(waiting.placedOrderId);
        assertEquals(Orders.OPEN, again.status);
        assertNotEquals(first.poid, again.poid);

        // Cancel in the bar: the preview order is cancelled and the booking form is back.
        TouristPhone.click(waiting.getView(), R.id.common_bar_right_text);
        phone.until(() -> phone.shown("placeOrderFragment") != null);
        assertEquals(Orders.CANCELLED, again.status);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Hands the UTF-8 bytes of a JSON payload to the push manager as if it had been received, with
     * no server involved.
     */
    private static void push(String payload) throws Exception {
        PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), payload.getBytes("UTF-8"));
    }

    @Test
    public void waitingScreenFollowsOnlyItsOwnPushesAndShowsAnExclusiveGuideAfterAPause() throws Exception {
        TouristPhone phone = new TouristPhone();
        TouristOrderFragment waiting = phone.placeOrder();
        int count = waiting.sendNum;
        // An order-status push and a guide's order-board push are not for this screen.
        push("{\"type\":13,\"message\":{\"oid\":\"1\",\"\":\"1\"}}");
        push("{\"type\":3,\"message\":{\"poid\":\"" + waiting.placedOrderId + "\"}}");
        // The predicate never holds, so the app runs for the full 500 budget; after that the guide
        // count and the screens must be unchanged by the two pushes.
        phone.app.runUntil(a -> false, 500);
        assertEquals(count, waiting.sendNum);
        assertNull(phone.shown("grabbedOrderFragment"));

        // The guide's grab (push 2) of an exclusive order opens the guide's details two seconds later.
        phone.server.orders().grab(phone.guide, waiting.placedOrderId);
        // After a run of 1000 the grabbed screen must still be absent, which shows the delay; the
        // next wait lets it appear.
        phone.app.runUntil(a -> false, 1000);
        assertNull(phone.shown("grabbedOrderFragment"));
        phone.until(() -> phone.shown("grabbedOrderFragment") != null);
    }

    @Test
    public void bookingAgainWhileAPreviewOrderWaitsResumesIt() throws Exception {
        TouristPhone phone = new TouristPhone();
        String poid = phone.placeOrder().placedOrderId;
        // The app is started again and the tourist books once more.
        TouristOrderFragment again = phone.placeOrder();
        assertEquals(poid, again.placedOrderId);
        assertEquals(Orders.OPEN, phone.server.orders().preview(poid).status);
        assertEquals(poid, phone.server.orders().openPreview(phone.tourist).poid);
    }

    @Test
    public void noGuideOnDutyIsToldToTheTourist() throws Exception {
        TouristPhone phone = new TouristPhone();
        phone.server.orders().offDuty(phone.guide);
        // Takes every remaining guide at the spot off duty, so the submit finds none.
        for (User.Guide g : phone.server.orders().guidesOnDuty(phone.spot)) phone.server.orders().offDuty(g);
        BookingFragment booking = phone.openBooking();
        TouristPhone.bookingHours(booking);
        TouristPhone.submit(booking);
        phone.until(() -> "下单失败，\n该景点已下班了".equals(ShadowToast.getTextOfLatestToast()));
        // The failed submit leaves no open preview on the server.
        assertNull(phone.server.orders().openPreview(phone.tourist));
        // The tourist is back at the spots, as after leaving the booking form.
        phone.until(() -> phone.shown("touristHome") != null);
        assertNull(phone.shown("touristWaitingGuideFragment"));
        assertNull(phone.shown("placeOrderFragment"));
    }
}
