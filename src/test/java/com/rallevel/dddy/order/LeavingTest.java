/*
 * Checks how the back key behaves on the tourist's phone. The first test presses back on the
 * waiting screen and again on the grabbed screen, and each time lets the app run for a while
 * before checking that the same screen is still there. The second test starts the app again over a
 * preview order that is still open. The first back press there only shows a toast, and the second
 * cancels the preview on the server and finishes the home activity.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.Orders;

/** Job 8: back is ignored on the waiting screens; back twice on the home cancels a pending preview order and exits. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

    @Test
    public void backIsIgnoredWhileWaitingForAGuideAndForPaying() throws Exception {
        TouristPhone phone = new TouristPhone();
        TouristOrderFragment waiting = phone.placeOrder();
        phone.home().onBackPressed();
        // The predicate never holds, so this only lets the app run for up to 300 ms, giving any
        // delayed reaction to back time to show.
        phone.app.runUntil(a -> false, 300);
        assertEquals(waiting, phone.shown("touristWaitingGuideFragment"));

        phone.server.orders().grab(phone.guide, waiting.placedOrderId);
        phone.until(() -> phone.shown("grabbedOrderFragment") != null);
        phone.home().onBackPressed();
        phone.app.runUntil(a -> false, 300);
        assertNotNull(phone.shown("grabbedOrderFragment"));
        assertFalse(phone.home().isFinishing());
    }

    @Test
    public void backTwiceOnTheHomeCancelsThePendingPreviewOrderAndExits() throws Exception {
        TouristPhone phone = new TouristPhone();
        // preview is the server's record of the placed order; its status is polled below to see
        // the cancel arrive.
        Orders.PreviewOrder preview = phone.server.orders().preview(phone.placeOrder().placedOrderId);

        // The app is started again while the preview order is still waiting for a guide.
        phone.app.launch(SplashActivity.class);
        assertTrue(phone.app.runUntilShown(TouristHomeActivity.class, 10000));
        TouristHomeActivity home = phone.home();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The cancel goes through the server, so the test waits for the preview's status instead
        // of checking at once.
        phone.until(() -> Orders.CANCELLED.equals(preview.status));
        assertTrue(home.isFinishing());
    }
}
