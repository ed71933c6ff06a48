/*
 * Builds the booking fragment in a bare activity, with one line of known prices in displayedInfos
 * and a fixed coupon reply in couponData. Each test then calls updatePrice directly and reads the
 * saving from the voucher_amount view and from priceBreakdown.coupon. Mode 0 prices an exclusive
 * booking from cost. Mode 1 prices a group from groupPerCost times the count in countText, and the
 * voucher picked follows that total.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rallevel.dddy.R;

import com.rallevel.dddy.bean.SceneryTouristLineBean;
import com.rallevel.dddy.bean.SceneryTouristLineBean.SceneryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The booking screen shows the price and the saving of the best voucher the coupon reply offers.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingPriceTest {
    // "00" plain 10 off, "02" 30 off from 200, "02" 15 off from 80; useType A fits both modes.
    private static final String COUPONS = "{\"ret\":true,\"data\":{\"list\":["
            + "{\"id\":1,\"voucher\":{\"type\":\"00\",\"useType\":\"A\",\"amount\":10,\"conditionValue\":0}},"
            + "{\"id\":2,\"voucher\":{\"type\":\"02\",\"useType\":\"A\",\"amount\":30,\"conditionValue\":200}},"
            + "{\"id\":3,\"voucher\":{\"type\":\"02\",\"useType\":\"A\",\"amount\":15,\"conditionValue\":80}}]}}";

    private BookingFragment fragment;

    @Before
    public void setUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen makes no requests; the coupon reply is supplied
        // through couponData below.
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new BookingFragment();
        Bundle args = new Bundle();
        args.putString("sceneryName", "景点");
        args.putString("scenicCode", "S1");
        fragment.setArguments(args);
        // commitNow creates the views synchronously, so rootView and countText exist before the
        // line is added.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // One line: 100 for an exclusive booking and 50 a person for a group, with the group
        // limited to 5 and the exclusive booking to 3.
        SceneryInfo line = new SceneryInfo(new SceneryTouristLineBean());
        line.cost = 100;
        line.groupPerCost = 50;
        line.groupMax = 5;
        line.exclusiveMax = 3;
        fragment.displayedInfos.add(line);
        fragment.couponData = COUPONS;
    }

    private String voucherAmount() {
        return ((TextView) fragment.rootView.findViewById(R.id.voucher_amount)).getText().toString();
    }

    @Test
    public void singleModeTakesTheLargestSavingWhoseConditionThePriceMeets() {
        fragment.mode = 0;
        fragment.updatePrice(0);
        // 100 meets the 80 condition (15 off) but not the 200 one.
        assertEquals("15.00", voucherAmount());
        assertEquals(3, fragment.priceBreakdown.coupon.id);

        // 5 is the group limit set in setUp, so the count stays within range.
        fragment.countText.setText("5");
        fragment.mode = 1;
        fragment.updatePrice(0);
        // Group of 5 at 50 each is 250, so the 30-off voucher now applies.
        assertEquals("30.00", voucherAmount());
        assertEquals(2, fragment.priceBreakdown.coupon.id);
    }

    @Test
    public void noCouponReplyMeansNoSaving() {
        // The saving is still shown with two decimals when no reply is held.
        fragment.couponData = null;
        fragment.mode = 0;
        fragment.updatePrice(0);
        assertEquals("0.00", voucherAmount());
        assertNull(fragment.priceBreakdown.coupon);
    }
}
