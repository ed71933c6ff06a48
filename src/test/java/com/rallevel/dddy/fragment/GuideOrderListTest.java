/*
 * Tests the guide's order list inside PersonalCenterActivity through a GuidePhone, with a tourist
 * on the same server placing the orders the guide grabs. Each test first builds orders
 * server-side: grabbed(), then Orders.pay, start, end, grade or cancel. It then opens the list
 * either from the home screen or by building the activity with a tag. Results are read back as
 * state codes from displayedList, as visible texts, or from detail fragments found by tag. until()
 * runs the app for up to 10 s per condition, and GuidePhone.settle() runs after each test.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.bean.OrderList;
import com.rallevel.dddy.util.PrefUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Orders;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** Job: the guide's orders in the personal center (tag b), a single order's detail and a group's. */
@RunWith(RobolectricTestRunner.class)
public class GuideOrderListTest {
    /**
     * Seeded from the clock modulo 1,000,000 and incremented per number, so phone numbers differ
     * between tests and runs; "%08d" pads 123456 to "00123456", giving "13300123456". Each setUp
     * takes two numbers, the guide's then the tourist's.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 1000000);
    private GuidePhone phone;
    private AppDriver app;
    private GuideServer server;
    private User.Guide guide;
    private User.Tourist tourist;

    @Before
    public void setUp() throws Exception {
        phone = new GuidePhone("133" + String.format("%08d", PHONES.incrementAndGet()), 3);
        app = phone.app;
        server = phone.server;
        guide = phone.guide;
        guide.name = "王导";
        // Gives the guide record the same client id the push SDK reports in this app.
        guide.deviceId = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        tourist = (User.Tourist) server.store().findOrCreate("132" + String.format("%08d", PHONES.incrementAndGet()), Store.TOURIST);
        tourist.title = "韩梅梅女士";
        // A distinct id built from the tourist's id, for example "tourist-7", unlike the guide's.
        tourist.deviceId = "tourist-" + tourist.id;
        PrefUtil.putBoolean2("isSound", false);
    }

    @After
    public void settle() throws Exception {
        GuidePhone.settle();
    }

    /** The tourist's phone places an order at the spot, the guide's grabs it. */
    private Orders.Order grabbed(String spot, String product, int type) throws Exception {
        // The guide is put on duty at the spot before the tourist places the order. In these tests
        // type 0 is a single order and 1 a group.
        server.orders().onDuty(guide, server.catalogue().spot(spot));
        Orders.PreviewOrder p = server.orders().place(tourist, spot, product, type, 1, 0, "");
        Orders.Order o = server.orders().grab(guide, p.poid);
        return o;
    }

    private void until(BooleanSupplier done) throws Exception {
        // state() is the first argument, so it is evaluated before the wait and describes the
        // screen as it was when until was called.
        assertTrue(state(), app.runUntil(a -> done.getAsBoolean(), 10000));
    }

    private Fragment shown(String tag) {
        Fragment f = ((PersonalCenterActivity) app.current).getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null for a fragment that is added but hidden, so conditions wait until the
        // fragment is actually on screen.
        return f != null && f.isVisible() ? f : null;
    }

    private String state() {
        // The snapshot lists the activity, then each fragment's tag marked + when visible or -
        // when not, with the texts of the visible ones, then the latest toast.
        StringBuilder sb = new StringBuilder(String.valueOf(app.current)).append(' ');
        if (app.current instanceof android.support.v7.app.AppCompatActivity) {
            for (Fragment f : ((android.support.v7.app.AppCompatActivity) app.current).getSupportFragmentManager().getFragments()) {
                sb.append(f.getTag()).append(f.isVisible() ? "+ " : "- ");
                if (f.isVisible() && f.getView() != null) sb.append(AppDriver.visibleTexts(f.getView())).append(' ');
            }
        }
        return sb.append(" toast: ").append(ShadowToast.getTextOfLatestToast()).toString();
    }

    private static String texts(Fragment f) { return AppDriver.visibleTexts(f.getView()).toString(); }

    private OrderListFragment list() {
        // Returns the first OrderListFragment found, whatever its tag or visibility, or null
        // before one is added.
        for (Fragment f : ((PersonalCenterActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) return (OrderListFragment) f;
        }
        return null;
    }

    private static void tap(ListView rows, int row) {
        // A real row view is built from the adapter and passed with position and id both equal to
        // the row, so the click listener receives a populated view.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    /** From the app's start to the guide's orders, the way the home opens them: a spot tapped while an order is unfinished. */
    private OrderListFragment openOrdersFromHome() throws Exception {
        // Tapping the spot while the guide holds an unfinished order is what sends the app to the
        // order list with tag "b".
        phone.startHome();
        phone.tapSpot("故宫");
        assertTrue(app.runUntilShown(PersonalCenterActivity.class, 10000));
        assertEquals("b", app.current.getIntent().getStringExtra("tag"));
        until(() -> list() != null && list().adapter != null);
        return list();
    }

    private static List<Integer> states(OrderListFragment list) {
        List<Integer> states = new ArrayList<Integer>();
        for (OrderList.Order o : list.displayedList) states.add(o.state);
        // Also checks that the adapter shows as many rows as displayedList holds, so the list data
        // and the view agree.
        assertEquals(states.size(), list.orderList.getAdapter().getCount());
        return states;
    }

    @Test
    public void guideOpensTheirOrderFromHomeAndSeesItsDetail() throws Exception {
        grabbed("BJS01", "P1001", 0);
        OrderListFragment list = openOrdersFromHome();
        assertEquals(Arrays.asList(0), states(list));
        assertTrue(texts(list), texts(list).contains("故宫"));
        assertTrue(texts(list), texts(list).contains("待支付"));

        tap(list.orderList, 0);
        // productDesc stays null until the detail has loaded, so the texts are read only after
        // that.
        until(() -> shown("ORDER") != null && ((OrderDetailFragment) shown("ORDER")).productDesc != null);
        String detail = texts(shown("ORDER"));
        // The tourist's title appears split into two texts by a line break, and the price with two
        // decimals.
        for (String seen : new String[]{"待支付", "故宫", "韩梅梅\n女士", "120.00", "中轴线经典游，约60分钟"}) {
            assertTrue(detail, detail.contains(seen));
        }
    }

    @Test
    public void groupDetailShowsTheMembersAndEnablesTheStartOnceAllPaid() throws Exception {
        // Type 1 makes a group, whose grabbed order has member sub-orders in subs.
        Orders.Order group = grabbed("SHA01", "P4002", 1);
        tap(openOrdersFromHome().orderList, 0);
        until(() -> shown("GROUP_ORDER") != null && ((GroupOrderFragment) shown("GROUP_ORDER")).memberAdapter != null);
        GroupOrderFragment detail = (GroupOrderFragment) shown("GROUP_ORDER");
        assertTrue(texts(detail), texts(detail).contains("韩梅梅女士1"));
        assertTrue(texts(detail), texts(detail).contains("1/8)"));
        // The start stays disabled while a member is unpaid; the member line reads "1/8)" for one
        // of eight.
        assertFalse(detail.actionButton.isEnabled());

        // The member pays on their phone: the guide hears 15 and, all having paid, 4.
        server.orders().pay(group.subs.get(0), group.subs.get(0).cost, 0);
        // Both the enabled button and the member's arrive flag set to 1 must appear before the
        // button text is checked.
        until(() -> detail.actionButton.isEnabled() && detail.members.get(0).arrive == 1);
        assertEquals("开始服务", detail.actionButton.getText().toString());

        // The group is closed (push 8) while its member is listed: the list empties.
        JsonObject closed = new JsonObject();
        closed.addProperty("oid", group.oid);
        closed.addProperty("", group.oid);
        server.store().push(guide, 8, closed);
        // The condition checks both the fragment's members and the ListView's count, so it is not
        // met until the view has refreshed too.
        ListView memberList = (ListView) detail.getView().findViewById(R.id.lv_group_member);
        until(() -> detail.members.isEmpty() && memberList.getCount() == 0);
    }

    /** States 0 to 3 are unfinished, 4 and 5 finished; a cancelled order shows only under all. */
    @Test
    public void tabsSplitTheOrdersByState() throws Exception {
        Orders orders = server.orders();
        // Four orders at BJS03 are built in this order: ended (state 4), reviewed (5), cancelled
        // (11), in service (3). Each list shows the newest first, so "all" gives 3, 11, 5, 4.
        Orders.Order ended = grabbed("BJS03", "P3001", 0);
        orders.pay(ended, ended.cost, 0);
        orders.start(ended);
        orders.end(ended);
        Orders.Order reviewed = grabbed("BJS03", "P3001", 0);
        orders.pay(reviewed, reviewed.cost, 0);
        orders.start(reviewed);
        orders.end(reviewed);
        orders.grade(reviewed, 5, "很好");
        orders.cancel(grabbed("BJS03", "P3001", 0));
        Orders.Order inService = grabbed("BJS03", "P3001", 0);
        orders.pay(inService, inService.cost, 0);
        orders.start(inService);

        OrderListFragment list = openOrdersFromHome();
        assertEquals(Arrays.asList(3), states(list));
        list.finishedTab.performClick();
        assertEquals(Arrays.asList(5, 4), states(list));
        list.allTab.performClick();
        assertEquals(Arrays.asList(3, 11, 5, 4), states(list));
        list.unfinishedTab.performClick();
        assertEquals(Arrays.asList(3), states(list));
    }

    /** Tag f (sent only by the slide menu, whose tags are blank) opens the same list, and its rows open too. */
    @Test
    public void tagFOpensTheGuidesOrdersToo() throws Exception {
        grabbed("BJS01", "P1001", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("tag", "f");
        // Builds the activity directly, without the splash or the home, with tag "f".
        app.current = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        until(() -> list() != null && list().adapter != null);
        OrderListFragment list = list();
        tap(list.orderList, 0);
        until(() -> shown("ORDER") != null && ((OrderDetailFragment) shown("ORDER")).productDesc != null);
        // Opening the row's detail removes the list fragment rather than hiding it.
        assertFalse(list.isAdded());
    }

    /** A token the server no longer knows: the list ends the session and closes. */
    @Test
    public void unknownLoginEndsTheSession() throws Exception {
        // Replaces the stored token with one the server never issued, before the activity loads
        // the list.
        PrefUtil.putString2("token", "no-such-session");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("tag", "b");
        app.current = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        until(() -> app.current.isFinishing());
        assertEquals("请您去登录!", ShadowToast.getTextOfLatestToast());
        // The stored token is cleared to empty besides the activity closing.
        assertEquals("", PrefUtil.getString("token", ""));
    }
}
