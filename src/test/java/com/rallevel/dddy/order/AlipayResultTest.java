/*
 * Opens the pay fragment in a bare FragmentActivity, with a counting callback where the service
 * screen would be. It then starts the Alipay path with a fixed order string and polls until the
 * callback fires or the loading layout hides. The status PayTask reports is set per test through
 * setResultStatus, and @After sets it back to 6001 so a later test does not inherit 9000. The act
 * preference is cleared before each test; success writes 2 into it.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The pay screen's Alipay path: the result comes back from PayTask on a worker thread and the
 * screen moves on to the service only when its status is "9000"; any other status leaves the
 * order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayResultTest {

    /** Stands where TouristHomeActivity takes the paid order on to the service screen. */
    static class ServiceScreen implements PaymentCallback {
        /**
         * Counts submitPayment calls; the tests expect one call on 9000 and none otherwise.
         */
        int opened;

        @Override
        public void submitPayment(String blocId, String sceneryId, int payType, double amount, long beginDate,
                                  String verifyWay, String realName, String mobile, String identityNum,
                                  String address, int quantity, double price, String couponId, int ticketType,
                                  int travelerNum, String openId, long timestamp) {
            opened++;
        }
    }

    private final ServiceScreen service = new ServiceScreen();
    private TouristCouponPayFragment pay;

    @Before
    public void open() {
        // Cleared so the empty value read by the unpaid test cannot be left over from an earlier
        // test.
        PrefUtil.remove2("act");
        Bundle args = new Bundle();
        args.putString("road", "东线");
        args.putInt("mode", 0);
        args.putInt("flag", 1);
        args.putDouble("cost", 200);
        pay = new TouristCouponPayFragment();
        pay.setArguments(args);
        pay.setServerListener(service);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so views such as loadingLayout exist
        // before a test starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pay).commitNow();
    }

    @After
    public void resetPayment() {
        PayTask.setResultStatus("6001");
    }

    /**
     * The result is produced on a worker thread and handled on the main looper, so this alternates
     * idling the looper with 20 ms sleeps until the condition holds or 5 seconds pass; on timeout
     * it just returns and the asserts report the failure.
     */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void status9000MovesOnToTheService() throws Exception {
        PayTask.setResultStatus("9000");
        // Shown first so that hiding it is an observable effect of the result.
        pay.loadingLayout.setVisibility(View.VISIBLE);

        pay.startAlipay("partner=\"2088\"&out_trade_no=\"9001\"");
        runUntil(() -> service.opened > 0);

        assertEquals(1, service.opened);
        assertEquals("2", PrefUtil.getString("act", ""));
    }

    @Test
    public void otherStatusStaysUnpaid() throws Exception {
        pay.loadingLayout.setVisibility(View.VISIBLE);

        pay.startAlipay("partner=\"2088\"&out_trade_no=\"9001\"");
        // Waits on the loading layout rather than the callback, because on a non-9000 status the
        // callback should never run.
        runUntil(() -> pay.loadingLayout.getVisibility() == View.GONE);

        assertTrue(pay.loadingLayout.getVisibility() == View.GONE);
        assertEquals(0, service.opened);
        assertEquals("", PrefUtil.getString("act", ""));
    }
}
