/*
 * Checks how OrderStatusFragment reacts to order-status broadcasts. Before each test the fragment
 * gets fixed arguments and is committed at once into a bare FragmentActivity, with the "isSound"
 * preference turned off. Each test sends one broadcast carrying a JSON payload and idles the main
 * looper before asserting. A type "13" payload must move the screen to state 11, set the
 * money-received button text and hide the cancel text. A type "4" payload must leave state 0 and
 * the cancel text visible.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order-in-progress screen follows the status pushes that TransmitMessageReceiver sends as the
 * broadcast com.cn.dddy.order.status (extra "data"): type "13" means the guide has the money.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusPushTest {

    private OrderStatusFragment screen;

    @Before
    public void open() {
        PrefUtil.putBoolean2("isSound", false);
        Bundle args = new Bundle();
        args.putString("road", "东线/60");
        args.putInt("type", 0);
        args.putInt("flag", 1);
        args.putDouble("cost", 200);
        args.putString("guide", "张导");
        screen = new OrderStatusFragment();
        screen.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before any test sends
        // a broadcast.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
    }

    private void push(String data) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.cn.dddy.order.status").putExtra("data", data));
        // The broadcast is queued on the main looper; idling it delivers the intent before the
        // assertions read the fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidPushMarksTheMoneyReceived() {
        push("{\"type\":\"13\",\"oid\":\"9001\"}");

        assertEquals(11, screen.state);
        assertEquals(ContextUtil.getString2(R.string.money_received_btn_txt), screen.actionText.getText().toString());
        assertEquals(View.GONE, screen.cancelText.getVisibility());
    }

    @Test
    public void otherPushLeavesTheOrderAsItWas() {
        push("{\"type\":\"4\",\"oid\":\"9001\"}");

        // 0 is the state the fragment starts in with these arguments, so an ignored push must
        // leave it unchanged.
        assertEquals(0, screen.state);
        assertEquals(View.VISIBLE, screen.cancelText.getVisibility());
    }
}
