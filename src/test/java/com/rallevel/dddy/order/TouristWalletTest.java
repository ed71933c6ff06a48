/*
 * Drives the tourist's wallet screens end to end against a GuideServer. Each test books account
 * lines on the server's Store, opens PersonalCenterActivity with tag "A" through open(), and
 * clicks through voucher exchange, the history tabs and the SMS-confirmed withdrawal while
 * AppDriver runs the app's replies. setUp must run before open(), because it creates the tourist
 * and writes the role, login token, id and phone into PrefUtil. Assertions check the screen and
 * the server side by side: Store balances and vouchers, the cached "balance" preference and the
 * SMS code the server holds.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.net.ContentPageFactory;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** The tourist's wallet (PersonalCenterActivity started with tag A): balance, history, vouchers, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class TouristWalletTest {
    /**
     * Counts the tourists made so far across all tests in the class, so that each setUp gets a new
     * phone number.
     */
    private static int tourists;
    private String phone;
    private GuideServer server;
    private User tourist;
    private final AppDriver app = new AppDriver();
    private ActivityController<PersonalCenterActivity> center;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshPhone(ContentPageFactory.class);
        Store store = server.store();
        // The suffix grows by one per test: the first test gets 13600004100 and the second
        // 13600004101, so findOrCreate never returns an earlier test's account.
        phone = "1360000" + (4100 + tourists++);
        tourist = store.findOrCreate(phone, Store.TOURIST);
        PrefUtil.putString2("identify", "tourist");
        PrefUtil.putString2("token", store.login(tourist));
        PrefUtil.putString2("id", "" + tourist.id);
        PrefUtil.putString2("phonenum", phone);
    }

    /** The person leaves the wallet once the app's replies have landed. */
    @After
    public void tearDown() throws Exception {
        // Lets pending replies land, for up to 5000 ms, while the activity is still alive, before
        // it is paused, stopped and destroyed.
        app.drain(5000);
        center.pause().stop().destroy();
    }

    private void tap(int id) {
        // The click runs its listener at once; anything that waits on the server is checked
        // afterwards with app.runUntil.
        app.current.findViewById(id).performClick();
    }

    @Test
    public void exchangeACodeThenWithdrawWithAnSmsCode() throws Exception {
        // Books an income line of 120, which is the balance the withdrawal later starts from.
        server.store().book(tourist, 0, 120, 2, "订单退款", "T1");
        open();
        // The tourist has no vouchers yet, so the voucher count reads 0.
        assertTrue(app.shows("0张"));

        app.turn(R.id.layout_withdraw);
        EditText code = app.current.findViewById(R.id.coupon_exchange_input);
        code.setText("NOSUCHCODE");
        tap(R.id.coupon_exchange_button);
        // An unknown code is refused with a toast and adds nothing; the valid code that follows
        // must leave exactly one row in the list and one voucher on the server.
        assertTrue(app.runUntil(a -> ShadowToast.showedToast("兑换码不存在"), 5000));
        code.setText("HUANYING10");
        tap(R.id.coupon_exchange_button);
        ListView coupons = app.current.findViewById(R.id.coupon_list);
        assertTrue(app.runUntil(a -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1, 5000));
        assertEquals(1, server.store().vouchers(tourist).size());

        app.turn(R.id.b_back);
        // Back on the wallet, the count now reads 1.
        assertTrue(app.shows("1张"));
        app.turn(R.id.layout_recharge);
        assertTrue(app.shows("订单退款"));
        app.turn(R.id.submit_btn);

        tap(R.id.b_send_code);
        // A code must be requested first; the code field is then filled with the code the server
        // recorded for this phone.
        assertTrue(app.runUntil(a -> ShadowToast.showedToast("发送验证码成功！"), 5000));
        ((EditText) app.current.findViewById(R.id.edit_amount)).setText("20");
        ((EditText) app.current.findViewById(R.id.edit_code)).setText(server.smsCode(phone));
        tap(R.id.b_submit);
        // The screen after submitting is recognised by its b_start_booking view appearing.
        assertTrue(app.runUntil(a -> a.findViewById(R.id.b_start_booking) != null, 5000));
        // 120 minus 20 leaves 100 on the server, and the app writes the same figure, with two
        // decimals, into the cached balance.
        assertEquals(100.0, server.store().account(tourist).balance, 0.001);
        assertEquals("100.00", PrefUtil.getString("balance", ""));
        app.turn(R.id.b_start_booking);
        // After turning to b_start_booking, the screen shows the withdrawal as -20.00.
        assertTrue(app.shows("-20.00"));
    }

    private void open() throws Exception {
        // setup() creates, starts and resumes the activity; center is kept so that tearDown can
        // close it.
        center = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent().putExtra("tag", "A")).setup();
        app.current = center.get();
        // The header must already show the server balance in two decimals followed by 元; a balance
        // of 120 shows as 120.00元.
        assertTrue(app.shows(NumberFormats.formatTwoDecimals(server.store().account(tourist).balance) + "元"));
    }

    @Test
    public void historyTabsSplitByIncomeType() throws Exception {
        server.store().book(tourist, 0, 50, 2, "订单退款", "T2");
        // Type 0 lines show with a plus sign and type 1 lines with a minus, and the tabs below
        // split on that.
        server.store().book(tourist, 1, 20, 3, "提现", null);
        open();
        app.turn(R.id.layout_recharge);
        ListView list = app.current.findViewById(R.id.detail_list_view);
        assertTrue(app.runUntil(a -> rows(list).containsAll(Arrays.asList("+50.00", "-20.00")), 5000));
        tap(R.id.tab_transfer);
        // tab_transfer keeps only the income line, tab_history keeps only the outgoing line, and
        // tab_withdraw shows both again.
        assertTrue(app.runUntil(a -> rows(list).contains("+50.00") && !rows(list).contains("-20.00"), 3000));
        tap(R.id.tab_history);
        assertTrue(app.runUntil(a -> rows(list).contains("-20.00") && !rows(list).contains("+50.00"), 3000));
        tap(R.id.tab_withdraw);
        assertTrue(app.runUntil(a -> rows(list).containsAll(Arrays.asList("+50.00", "-20.00")), 3000));
    }

    /** The amounts of the list's rows, in order (the rows below the screen's end included). */
    private static List<String> rows(ListView list) {
        List<String> amounts = new ArrayList<>();
        // A null adapter gives an empty list, so runUntil keeps polling instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            amounts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.amount_text)).getText().toString());
        }
        return amounts;
    }

    @Test
    public void serverRefusesAWrongCodeAndAnAmountAboveItsBalance() throws Exception {
        server.store().book(tourist, 0, 120, 2, "订单退款", "T3");
        open();
        app.turn(R.id.layout_recharge);
        app.turn(R.id.submit_btn);
        tap(R.id.b_send_code);
        assertTrue(app.runUntil(a -> ShadowToast.showedToast("发送验证码成功！"), 5000));
        // The correct code is kept, and the code typed next is chosen to differ from it: 1111 if
        // the server sent 0000, otherwise 0000.
        String sent = server.smsCode(phone);
        ((EditText) app.current.findViewById(R.id.edit_amount)).setText("50");
        ((EditText) app.current.findViewById(R.id.edit_code)).setText(sent.equals("0000") ? "1111" : "0000");
        tap(R.id.b_submit);
        assertTrue(app.runUntil(a -> ShadowToast.showedToast("验证码错误"), 5000));

        // Meanwhile the balance went down on the server: the cached one still lets 50 through.
        server.store().book(tourist, 1, 100, 3, "提现", null);
        ((EditText) app.current.findViewById(R.id.edit_code)).setText(sent);
        // The server balance is now 120 - 100 = 20, but the cached 120 still lets the amount of 50
        // pass the check in the app.
        tap(R.id.b_submit);
        // The server checks its own balance and refuses the withdrawal, so the balance stays at
        // 20.
        assertTrue(app.runUntil(a -> ShadowToast.showedToast("提现失败，您的余额不足"), 5000));
        assertEquals(20.0, server.store().account(tourist).balance, 0.001);
        // The sent code is still on record after both refused submissions.
        assertEquals(sent, server.smsCode(phone));
    }
}
