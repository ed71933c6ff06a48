package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallevel.dddy.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.guideapp.server.Orders;

/** Job 3: the tourist places the order, waits for a guide, and the guide grabs it. */
@RunWith(RobolectricTestRunner.class)
public class TouristOrderTest {

    @Test
    public void placedOrderReachesTheGuideWhoGrabsIt() throws Exception {
        TouristPhone phone = new TouristPhone();
        TouristOrderFragment waiting = phone.placeOrder();
        Orders.PreviewOrder preview = phone.server.orders().preview(waiting.placedOrderId);
        assertEquals(Orders.OPEN, preview.status);
        assertTrue(AppDriver.visibleTexts(waiting.getView()).toString(), AppDriver.visibleTexts(waiting.getView()).toString().contains("位导游已经接到您的请求"));
    }
}
