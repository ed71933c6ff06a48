/*
 * Sends order pushes through the real broadcast receivers of the grab board and the home page,
 * then checks what the local order store and the board's in-memory list hold afterwards. Each test
 * opens a screen by hand and sends pushes through push, which builds the JSON envelope, broadcasts
 * it and idles the main looper so the receiver has run before the asserts. It then reads the store
 * back by the spot name that setUp saved. The screens and the dao field each build their own
 * OrderInfoDao on the same application context, and the tests rely on each of them seeing what the
 * others wrote.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.rallevel.dddy.adapter.OrderAdapter;
import com.rallevel.dddy.bean.OrderInfo;
import com.rallevel.dddy.database.dao.OrderInfoDao;
import com.rallevel.dddy.util.PrefUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Pushed orders arrive as the broadcast com.cn.dddy.order (extra "data", as TransmitMessageReceiver
 * sends it); the grab board and the home page keep the local order store in step with them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedOrdersTest {

    /**
     * Saved as the guide's spot in setUp, carried by every order pushed or inserted here, and used
     * as the key that stored() queries by.
     */
    private static final String SPOT = "故宫";

    private Context app;
    /**
     * Used only to read back; the screens under test get their own DAO instances.
     */
    private OrderInfoDao dao;
    private OrderListFragment2 board;
    private MainPageFragment home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dao = new OrderInfoDao(app);
        // Written before any screen opens, so the receivers already see this spot when the first
        // push arrives.
        PrefUtil.putString2("sceneryname", SPOT);
        PrefUtil.putBoolean2("isSound", false);
    }

    /** The grab board as HomeActivity shows it: receiver registered in onCreate, its list views in place. */
    private OrderListFragment2 openBoard() {
        board = new OrderListFragment2();
        // onCreate registers the receiver, but no view is inflated here, so the fields the
        // receiver updates are filled in by hand below.
        board.onCreate(null);
        board.orderDao = new OrderInfoDao(app);
        // The board's list starts from whatever the store already holds for the spot.
        board.orders = board.orderDao.queryBySceneryName(SPOT);
        // The adapter wraps the same list object, so the asserts on board.orders see what the
        // receiver changed.
        board.orderAdapter = new OrderAdapter(app, board.orders);
        board.emptyLayout = new RelativeLayout(app);
        board.orderLayout = new RelativeLayout(app);
        return board;
    }

    /**
     * Opens the home page with only its receiver and DAO in place; it has no list here, so its
     * test checks only the store.
     */
    private MainPageFragment openHome() {
        home = new MainPageFragment();
        home.onCreate(null);
        home.orderDao = new OrderInfoDao(app);
        return home;
    }

    /**
     * The envelope holds type and the order under message, as a JSON string in the data extra;
     * ctime is the order's creation time in milliseconds, which the refresh test uses for the
     * five-minute cut.
     */
    private void push(String type, String poid, long ctime) throws Exception {
        JSONObject message = new JSONObject()
                .put("poid", poid).put("name", "张三").put("cost", 200)
                .put("scenicRegionName", SPOT).put("scenicRegionDesc", "午门")
                .put("serverTime", "10:00-12:00").put("mobile", "13800000000")
                .put("ctime", ctime).put("num", 2).put("TotalNum", 2).put("isAppointment", 1);
        Intent intent = new Intent("com.cn.dddy.order");
        intent.putExtra("data", new JSONObject().put("type", type).put("message", message).toString());
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery, so idling the main looper runs the receivers now and
        // the following asserts see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queries afresh on every call, so each assert sees the state after the last push.
     */
    private List<OrderInfo> stored() {
        return dao.queryBySceneryName(SPOT);
    }

    @Test
    public void newOrderPushIsStoredAndListed() throws Exception {
        openBoard();
        // Type 1 is a new order for this spot.
        push("1", "p1", System.currentTimeMillis());

        assertEquals(1, stored().size());
        assertEquals("p1", stored().get(0).getPoid());
        assertEquals(200, stored().get(0).getCost());
        assertEquals(1, board.orders.size());
    }

    @Test
    public void groupOrderPushIsStoredToo() throws Exception {
        openBoard();
        // Type 10 takes the same storing path as type 1.
        push("10", "g1", System.currentTimeMillis());

        assertEquals("g1", stored().get(0).getPoid());
    }

    @Test
    public void cancelledOrderIsDropped() throws Exception {
        openBoard();
        push("1", "p1", System.currentTimeMillis());
        push("1", "p2", System.currentTimeMillis());
        // Type 3 names p1 only, so p1 goes and p2 stays, both in the store and on the board.
        push("3", "p1", System.currentTimeMillis());

        assertEquals(1, stored().size());
        assertEquals("p2", stored().get(0).getPoid());
        assertEquals(1, board.orders.size());
    }

    @Test
    public void orderTakenByAnotherGuideIsDropped() throws Exception {
        openBoard();
        push("1", "p1", System.currentTimeMillis());
        // Type 9 for the same poid empties both the store and the board.
        push("9", "p1", System.currentTimeMillis());

        assertEquals(0, stored().size());
        assertEquals(0, board.orders.size());
    }

    @Test
    public void refreshDropsOrdersOlderThanFiveMinutes() throws Exception {
        openBoard();
        // Six minutes old against four for the next order, so the five-minute cut falls between
        // them.
        push("1", "old", System.currentTimeMillis() - 6 * 60 * 1000);
        push("1", "new", System.currentTimeMillis() - 4 * 60 * 1000);

        // One refresh tick is run directly instead of waiting for a timer; the idle lets anything
        // it posted to the main looper finish before the checks.
        new RefreshTimerTask2(board).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, stored().size());
        assertEquals("new", stored().get(0).getPoid());
        assertEquals(1, board.orders.size());
        assertEquals("new", board.orders.get(0).getPoid());
    }

    @Test
    public void homePageDropsCancelledAndTakenOrders() throws Exception {
        for (String poid : new String[]{"p1", "p2", "p3"}) {
            // All three orders go straight into the store before the home page opens, so its
            // receiver only has to remove them.
            dao.insertOrder("张三", 200, poid, "午门", SPOT, "10:00-12:00", "1", SPOT,
                    "13800000000", System.currentTimeMillis(), "", "", 2, 2, 1);
        }

        openHome();
        push("3", "p1", System.currentTimeMillis());
        push("9", "p2", System.currentTimeMillis());

        // p1 cancelled and p2 taken leave only p3.
        assertEquals(1, stored().size());
        assertEquals("p3", stored().get(0).getPoid());
    }
}
