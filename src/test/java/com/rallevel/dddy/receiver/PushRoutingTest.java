/*
 * Checks where each push type is routed. setUp registers one listener for the three order actions.
 * push() wraps a type and a message into the JSON the push client delivers, idles the main looper
 * so broadcasts are dispatched, and returns the actions heard, in order. Location providers and
 * the isLBS preference are set per test to show when new orders are held back.
 */
package com.rallevel.dddy.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A push reaches TransmitMessageReceiver through the push stand-in; the receiver hands it to the screen of its kind:
 * new and retracted orders to the board (com.cn.dddy.order), order events to the order pages (….status), the
 * tourist's grab news to the tourist's waiting page (….tourist).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    private static final String ORDER = "com.cn.dddy.order", STATUS = "com.cn.dddy.order.status", TOURIST = "com.cn.dddy.order.tourist";
    /**
     * Filled by the listener and cleared at the start of every push.
     */
    private final List<String> heard = new ArrayList<String>();
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing preferences leaves isLBS unset until a test writes it.
        PrefUtil.clearAll();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        for (String action : new String[]{ORDER, STATUS, TOURIST}) app.registerReceiver(listener, new IntentFilter(action));
    }

    /** The broadcasts one push makes. */
    private List<String> push(int type, String message) {
        heard.clear();
        PushManager.getInstance().deliver(app, ("{\"type\":" + type + ",\"message\":" + message + "}").getBytes());
        // Registered receivers run on the main looper; without idling it, heard would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns a copy, so the next push clearing heard does not change a list already returned.
        return new ArrayList<String>(heard);
    }

    private void location(boolean on) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    @Test
    public void newOrdersNeedLocationOnlyWhenTheServerAsks() {
        String order = "{\"poid\":\"70001\",\"name\":\"赵先生\",\"scenicRegionName\":\"故宫\",\"ctime\":1}";
        location(false);
        PrefUtil.putString2("isLBS", "1");
        // With location off and isLBS set to 1, types 1 and 10 broadcast nothing, while types 3
        // and 9 still broadcast once each.
        assertEquals(0, push(1, order).size());
        assertEquals(0, push(10, order).size());
        assertEquals(1, push(3, "{\"poid\":\"70001\"}").size());
        assertEquals(1, push(9, "{\"poid\":\"70001\"}").size());

        location(true);
        // Turning location on lets type 1 through to the order action.
        assertEquals(ORDER, push(1, order).get(0));
        location(false);
        PrefUtil.putString2("isLBS", "0");
        // With isLBS set to 0, type 10 goes through even with location off.
        assertEquals(ORDER, push(10, order).get(0));
    }

    @Test
    public void eachPushGoesToTheScreenOfItsKind() {
        for (int type : new int[]{4, 5, 6, 7, 8, 14}) {
            // These types carry an oid and all go to the status action.
            assertEquals("type " + type, STATUS, push(type, "{\"oid\":\"90001\",\"\":\"90001\"}").get(0));
        }
        for (int type : new int[]{11, 12, 15, 16}) {
            // These types also carry a name and a count, and go to the same action.
            assertEquals("type " + type, STATUS, push(type, "{\"oid\":\"90001\",\"\":\"90002\",\"name\":\"钱女士\",\"num\":2}").get(0));
        }
        assertEquals(TOURIST, push(2, "{\"oid\":\"90001\",\"poid\":\"70001\",\"gid\":1001,\"name\":\"王导\"}").get(0));
        assertEquals(TOURIST, push(17, "{\"poid\":\"70001\",\"sendNum\":1}").get(0));
        assertEquals(ORDER, push(3, "{\"poid\":\"70001\"}").get(0));
        // A type 5 message without the order fields broadcasts nothing.
        assertEquals(0, push(5, "{\"stime\":1}").size());
    }
}
