/*
 * Drives the guide's order board end to end. A reviewed guide with a stored login starts from the
 * splash and taps a spot on HomeActivity, which shows OrderListFragment2 in R.id.content. The
 * tests then act on the test server as tourists, other guides or the order's lifecycle (place,
 * cancel, grab, pay, start, end, grade), and poll the fragments until each push shows up. Rows are
 * tapped with touch events on the RecyclerView. The phone's local store of pushed orders is
 * checked through OrderInfoDao, and content() and rows() are looked up afresh each time because
 * the fragment in R.id.content changes.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.OrderPlanActivity;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.activity.SplashActivity;
import com.rallevel.dddy.bean.GroupMemberBean;
import com.rallevel.dddy.bean.OrderInfo;
import com.rallevel.dddy.database.dao.OrderInfoDao;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Orders;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** The guide's order board: a guide logged in with verifyState 3 taps a spot and waits there for tourists' orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderBoardTest {
    /**
     * Shared by guides and tourists, and static across test instances, so every findOrCreate gets
     * a user that no other test has used.
     */
    private static int nextPhone = 0;
    private GuideServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // Clearing prefs keeps a previous test's login or spot from carrying into this one.
        PrefUtil.clearAll();
    }

    @After
    public void settle() throws Exception {
        // Lets replies still in flight land before Robolectric tears the test down.
        app.drain(5000);
    }

    /** A reviewed guide with a stored login on this phone, started from the splash, on duty at the spot. */
    private HomeActivity onDuty(String spot) throws Exception {
        Store store = server.store();
        // %04d pads the counter: 0 gives the suffix "0000" and 12 gives "0012", which keeps every
        // number the same length.
        User.Guide guide = (User.Guide) store.findOrCreate("1360000" + String.format("%04d", nextPhone++), Store.GUIDE);
        guide.name = "王导";
        guide.verifyState = 3;
        // The server's device id for the guide is set to this app's push client id, tying the
        // server's record of the guide to this phone.
        guide.deviceId = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        PrefUtil.putBoolean2("is_first", false);
        PrefUtil.putString2("identify", "guide");
        PrefUtil.putString2("token", store.login(guide));
        // The login prefs are already stored, so the splash is expected to go on to HomeActivity
        // within the 10 s allowed.
        app.launch(SplashActivity.class);
        assertTrue(app.runUntilShown(HomeActivity.class, 10000));
        RecyclerView spots = (RecyclerView) app.current.findViewById(R.id.lv_home_list);
        // The spots come from a server reply, so the search waits for the row with the spot's
        // name.
        assertTrue(app.runUntil(a -> row(spots, spot) != null, 10000));
        tap(spots, row(spots, spot));
        // The tap puts the guide on duty: R.id.content switches to the board fragment.
        assertTrue(app.runUntil(a -> content() instanceof OrderListFragment2, 5000));
        return (HomeActivity) app.current;
    }

    private Fragment content() {
        // Assumes app.current is HomeActivity; the caller resets app.current after leaving another
        // activity on top.
        return ((HomeActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The list row showing that text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only rows that are laid out as children are searched, and the first one whose visible
        // texts contain the exact text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger tap on a row of a RecyclerView. */
    private static void tap(RecyclerView list, View row) {
        // One pixel inside the row's top-left corner. getLeft and getTop are relative to the list,
        // which is the coordinate space dispatchTouchEvent expects.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, form a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private User.Tourist tourist(String title) {
        User.Tourist t = (User.Tourist) server.store().findOrCreate("1350000" + String.format("%04d", nextPhone++), Store.TOURIST);
        t.title = title;
        return t;
    }

    private RecyclerView rows() {
        // Looked up through content() on every call, because grabbing and backing out replace the
        // fragment and its list.
        return (RecyclerView) content().getView().findViewById(R.id.rv_orderlist);
    }

    /** Taps the board's row of that tourist once it is there. */
    private void grab(String title) throws Exception {
        // A row for an order that was just placed only appears after the push arrives, so the tap
        // waits for it.
        assertTrue(app.runUntil(a -> row(rows(), title) != null, 5000));
        tap(rows(), row(rows(), title));
    }

    private String shown() {
        // The visible texts are joined into one string, so the checks match substrings of any
        // shown text.
        return AppDriver.visibleTexts(content().getView()).toString();
    }

    @Test
    public void touristsOrdersComeAndGoOnTheBoard() throws Exception {
        onDuty("颐和园");
        RecyclerView rows = rows();
        // The board header shows the spot's name and its description.
        assertTrue(shown().contains("颐和园"));
        assertTrue(shown().contains("万寿山昆明湖，约120分钟"));

        Orders.PreviewOrder group = server.orders().place(tourist("赵先生"), "BJS02", "P2002", 1, 2, 0, "");
        Orders.PreviewOrder one = server.orders().place(tourist("钱女士"), "BJS02", "P2001", 0, 1, 0, "");
        assertTrue(app.runUntil(a -> row(rows, "赵先生") != null && row(rows, "钱女士") != null, 5000));
        // The single-person order's row shows its price.
        assertTrue(AppDriver.visibleTexts(row(rows, "钱女士")).contains("￥90"));
        assertEquals(one.poid, stored("钱女士").getPoid());
        // The group order is stored with type "10".
        assertEquals("10", stored("赵先生").getType());
        // SoundPlayer's pool is private and static, so it is reached by reflection.
        SoundPool pool = (SoundPool) ReflectionHelpers.getStaticField(SoundPlayer.class, "soundPool");
        // The shadow pool is told the notice sound finished loading; after that it must report the
        // sound as played.
        shadowOf(pool).notifyResourceLoaded(R.raw.new_order_notice, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.new_order_notice));

        // Once the tourist withdraws the order, its row must leave the board.
        server.orders().cancelPreview(group.tourist, group.poid);
        assertTrue(app.runUntil(a -> row(rows, "赵先生") == null, 5000));
        // A grab by another guide removes the order from both the board and the local store.
        server.orders().grab((User.Guide) server.store().findOrCreate("13611112222", Store.GUIDE), one.poid);
        assertTrue(app.runUntil(a -> row(rows, "钱女士") == null, 5000));
        assertEquals(null, stored("钱女士"));
    }

    /** The phone's stored pushed order of that tourist, or null. */
    private OrderInfo stored(String title) {
        // Orders are queried under the spot name the app keeps in prefs, and the first one whose
        // name equals the tourist's title is returned.
        for (OrderInfo o : new OrderInfoDao(RuntimeEnvironment.getApplication()).queryBySceneryName(PrefUtil.getString("sceneryname", ""))) {
            if (title.equals(o.getName())) return o;
        }
        return null;
    }

    @Test
    public void ordersOlderThanFiveMinutesDropOffTheBoard() throws Exception {
        OrderInfoDao dao = new OrderInfoDao(RuntimeEnvironment.getApplication());
        // Inserted before going on duty, so both orders are already stored when the board loads.
        long now = System.currentTimeMillis();
        // One order is six minutes old and one is one minute old, placing them on either side of
        // the five-minute limit in the test's name.
        dao.insertOrder("孔先生", 60, "old-1", "明清祭天之所", "故宫", "10:00 - 11:00", "1", "故宫", "13500000000", now - 6 * 60 * 1000, "祈年殿讲解", "", 1, 1, 0);
        dao.insertOrder("曹女士", 60, "new-1", "明清祭天之所", "故宫", "10:00 - 11:00", "1", "故宫", "13500000001", now - 60 * 1000, "祈年殿讲解", "", 1, 1, 0);
        onDuty("故宫");
        assertTrue(app.runUntil(a -> row(rows(), "孔先生") == null && row(rows(), "曹女士") != null, 5000));
        // The expired order is deleted from the store, not just hidden from the board.
        assertEquals(null, stored("孔先生"));
    }

    @Test
    public void grabbingAnOrderOpensItsStatusPage() throws Exception {
        onDuty("故宫");
        User.Tourist tourist = tourist("孙先生");
        Orders.PreviewOrder p = server.orders().place(tourist, "BJS01", "P1001", 0, 1, 0, "");
        grab("孙先生");

        assertTrue(app.runUntil(a -> content() instanceof OrderDetailFragment2, 5000));
        assertTrue(shown().contains("孙先生"));
        assertTrue(shown().contains("120"));
        // The grab reaches the server: the order is GRABBED and its guide is the user behind this
        // phone's stored token.
        assertEquals(Orders.GRABBED, server.orders().preview(p.poid).status);
        assertEquals(server.store().byToken(PrefUtil.getString("token", "")), p.order.guide);
        // A grabbed order no longer stays in the local store of pushed orders.
        assertEquals(null, stored("孙先生"));
    }

    @Test
    public void grabErrorsTakeTheirBranches() throws Exception {
        onDuty("故宫");
        Orders.PreviewOrder mine = server.orders().place(tourist("郑先生"), "BJS01", "P1001", 0, 1, 0, "");
        Orders.PreviewOrder later = server.orders().place(tourist("王女士"), "BJS01", "P1001", 0, 1, 0, "");
        Orders.PreviewOrder taken = server.orders().place(tourist("周先生"), "BJS01", "P1001", 0, 1, 0, "");
        // The three orders were placed in sequence, so waiting for the last row means all three
        // are on the board.
        assertTrue(app.runUntil(a -> row(rows(), "周先生") != null, 5000));

        // 21031: another guide was quicker (the tap comes before the push that drops the row): the grab-failed page
        server.orders().grab((User.Guide) server.store().findOrCreate("13611113333", Store.GUIDE), taken.poid);
        tap(rows(), row(rows(), "周先生"));
        assertTrue(app.runUntil(a -> content() instanceof NoOrderFragment, 5000));
        assertTrue(shown().contains("抢单失败"));
        // The grab-failed page's button returns to the board.
        app.current.findViewById(R.id.btn_open_scenery).performClick();
        assertTrue(app.runUntil(a -> content() instanceof OrderListFragment2, 5000));

        // 21030: the tourist cancelled just before the tap: the row goes
        Orders.PreviewOrder cancelled = server.orders().place(tourist("吴女士"), "BJS01", "P1001", 0, 1, 0, "");
        assertTrue(app.runUntil(a -> row(rows(), "吴女士") != null, 5000));
        server.orders().cancelPreview(cancelled.tourist, cancelled.poid);
        tap(rows(), row(rows(), "吴女士"));
        // The cancelled order gives a toast, its row is dropped, and the two untouched orders
        // stay.
        assertTrue(app.runUntil(a -> "订单已经取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(app.runUntil(a -> row(rows(), "吴女士") == null, 5000));
        assertTrue(row(rows(), "郑先生") != null && row(rows(), "王女士") != null);

        // 21033: with an order of one's own unfinished, the guide's orders open
        grab("郑先生");
        assertTrue(app.runUntil(a -> content() instanceof OrderDetailFragment2, 5000));
        // Backing out of the grabbed order's page returns to the board while the order stays
        // unfinished.
        app.current.onBackPressed();
        assertTrue(app.runUntil(a -> content() instanceof OrderListFragment2, 5000));
        grab("王女士");
        // A second grab while one order is unfinished opens the personal center on its
        // pending-payment orders instead.
        assertTrue(app.runUntilShown(PersonalCenterActivity.class, 5000));
        assertEquals("您还有未结束的订单", ShadowToast.getTextOfLatestToast());
        assertTrue(app.shows("待支付"));
        // The refused grab leaves the later order OPEN on the server.
        assertEquals(Orders.OPEN, server.orders().preview(later.poid).status);
        assertEquals(Orders.GRABBED, mine.status);
    }

    @Test
    public void statusPushesFollowTheExclusiveOrder() throws Exception {
        HomeActivity home = onDuty("故宫");
        Orders.PreviewOrder p = server.orders().place(tourist("冯先生"), "BJS01", "P1001", 0, 1, 0, "");
        grab("冯先生");
        assertTrue(app.runUntil(a -> content() instanceof OrderDetailFragment2, 5000));
        // The reference is kept because the status pushes update this same fragment in place.
        OrderDetailFragment2 page = (OrderDetailFragment2) content();

        server.orders().pay(p.order, 120, 0);
        // Each server step must show as its own status: paid shows waiting for the tourist,
        // started shows in service, ended shows service over.
        assertTrue(app.runUntil(a -> "等待游客".equals(page.statusText.getText().toString()), 5000));
        server.orders().start(p.order);
        assertTrue(app.runUntil(a -> "服务中".equals(page.statusText.getText().toString()), 5000));
        // The start and end times shown are the server's stime and etime, formatted with
        // DateUtils.
        assertEquals(DateUtils.formatDateTime(p.order.stime), page.startTimeText.getText().toString());
        server.orders().end(p.order);
        assertTrue(app.runUntil(a -> "服务已结束".equals(page.statusText.getText().toString()), 5000));
        assertEquals(DateUtils.formatDateTime(p.order.etime), page.endTimeText.getText().toString());

        page.callButton.performClick();
        // The plan page must show the spot's name, an alias in brackets and its description.
        assertTrue(app.runUntilShown(OrderPlanActivity.class, 5000));
        assertTrue(AppDriver.visibleTexts(app.current.getWindow().getDecorView()).contains("故宫(故宫):明清两代的皇家宫殿"));
        // OrderPlanActivity was opened on top, so app.current goes back to home for content() and
        // the later checks.
        app.current = home;

        server.orders().grade(p.order, 5, "讲得好");
        assertTrue(app.runUntil(a -> "订单已完成".equals(page.statusText.getText().toString()), 5000));
        // A completed order hides both the cancel link and the call button.
        assertTrue(page.cancelText.getVisibility() == View.GONE && page.callButton.getVisibility() == View.GONE);

        // The next tourist cancels after the grab (push 8): closed.
        page.confirmButton.performClick();
        assertTrue(app.runUntil(a -> content() instanceof OrderListFragment2, 5000));
        Orders.PreviewOrder next = server.orders().place(tourist("蒋女士"), "BJS01", "P1001", 0, 1, 0, "");
        grab("蒋女士");
        assertTrue(app.runUntil(a -> content() instanceof OrderDetailFragment2, 5000));
        server.orders().cancel(next.order);
        // content() is read again because the new grab opened a new detail fragment.
        assertTrue(app.runUntil(a -> "订单已关闭".equals(((OrderDetailFragment2) content()).statusText.getText().toString()), 5000));
    }

    @Test
    public void groupMembersComeAndGoAndTheGuideStarts() throws Exception {
        onDuty("颐和园");
        Orders.PreviewOrder first = server.orders().place(tourist("陈先生"), "BJS02", "P2002", 1, 2, 0, "");
        grab("陈先生");
        // A group order opens OrderFragment rather than the single order's detail page.
        assertTrue(app.runUntil(a -> content() instanceof OrderFragment, 5000));
        OrderFragment page = (OrderFragment) content();
        Orders.Order main = first.order.main;
        // The fifth argument of place counts people: 2 here, shown as 2 of 8.
        assertTrue(shown().contains("已成功加入(2/8)"));

        Orders.PreviewOrder second = server.orders().place(tourist("褚女士"), "BJS02", "P2002", 1, 1, 0, "");
        Orders.PreviewOrder third = server.orders().place(tourist("卫先生"), "BJS02", "P2002", 1, 1, 0, "");
        // Members count orders, not people: the first, second and third orders make 3.
        assertTrue(app.runUntil(a -> page.members.size() == 3, 5000));
        server.orders().cancel(third.order);
        // Cancelling the third order leaves 2 members and 3 joined people (2 from the first order
        // plus 1 from the second).
        assertTrue(app.runUntil(a -> page.members.size() == 2 && page.joinedCount == 3, 5000));

        server.orders().pay(first.order, 200, 0);
        // A member's state is 1 once paid and 0 again after backToWaiting, and the title stays on
        // checking the head count.
        assertTrue(app.runUntil(a -> member(page, first).getState() == 1, 5000));
        server.orders().backToWaiting(first.order);
        assertTrue(app.runUntil(a -> member(page, first).getState() == 0, 5000));
        assertEquals("核对人数", page.titleText.getText().toString());

        assertTrue(!page.submitButton.isEnabled());
        server.orders().pay(second.order, 100, 0);
        // In this flow, submitting only becomes possible once the second member's payment has
        // arrived.
        assertTrue(app.runUntil(a -> page.submitButton.isEnabled(), 5000));
        page.submitButton.performClick();
        // Submitting asks for confirmation in a dialog; confirming starts the group on the server,
        // which sets the main order's state to 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(app.runUntil(a -> main.state == 3, 5000));
        assertTrue(app.runUntil(a -> page.headerText.getText().toString().startsWith("开始时间")
                && page.endTimeText.getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"), 5000));
        assertTrue(page.startTimeText.getText().toString().startsWith(DateUtils.formatDate(main.stime)));

        page.actionText.performClick();
        assertTrue(app.runUntilShown(OrderPlanActivity.class, 5000));
    }

    /**
     * Matches the member whose id equals the order's oid, or returns null when that order is not
     * among the members.
     */
    private static GroupMemberBean member(OrderFragment page, Orders.PreviewOrder p) {
        for (GroupMemberBean m : page.members) if (p.order.oid.equals(m.getId())) return m;
        return null;
    }
}
