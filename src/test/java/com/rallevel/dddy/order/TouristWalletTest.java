package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.GuideServer;
import example.guideapp.server.Store;
import example.guideapp.server.User;

/** The tourist's wallet (PersonalCenterActivity started with tag A): balance, history, vouchers, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class TouristWalletTest {
    private static final String PHONE = "13600000401";
    private GuideServer server;
    private User tourist;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        PrefUtil.clearAll();
        Store store = server.store();
        tourist = store.findOrCreate(PHONE, Store.TOURIST);
        PrefUtil.putString2("identify", "tourist");
        PrefUtil.putString2("token", store.login(tourist));
        PrefUtil.putString2("id", "" + tourist.id);
        PrefUtil.putString2("phonenum", PHONE);
    }

    private boolean shows(String text) throws Exception {
        return app.runUntil(a -> AppDriver.visibleTexts(a.getWindow().getDecorView()).contains(text), 5000);
    }

    private void tap(int id) {
        app.current.findViewById(id).performClick();
    }

    /** Taps a view that turns the wallet's page, and waits until the pager has come to rest on the new page. */
    private void turn(int id) throws Exception {
        tap(id);
        assertTrue(app.runUntil(a -> ((ViewGroup) a.findViewById(R.id.tool_pager)).getChildCount() == 1, 3000));
    }

    @Test
    public void exchangeACodeThenWithdrawWithAnSmsCode() throws Exception {
        server.store().book(tourist, 0, 120, 2, "订单退款", "T1");
        app.current = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("tag", "A")).setup().get();
        assertTrue(shows("120.00元"));
        assertTrue(shows("0张"));

        turn(R.id.layout_withdraw);
        EditText code = app.current.findViewById(R.id.coupon_exchange_input);
        code.setText("NOSUCHCODE");
        tap(R.id.coupon_exchange_button);
        assertTrue(app.runUntil(a -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        code.setText("HUANYING10");
        tap(R.id.coupon_exchange_button);
        ListView coupons = app.current.findViewById(R.id.coupon_list);
        assertTrue(app.runUntil(a -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1, 5000));
        assertEquals(1, server.store().vouchers(tourist).size());

        turn(R.id.b_back);
        assertTrue(shows("1张"));
        turn(R.id.layout_recharge);
        assertTrue(shows("订单退款"));
        turn(R.id.submit_btn);

        tap(R.id.b_send_code);
        assertTrue(app.runUntil(a -> server.smsCode(PHONE) != null, 5000));
        ((EditText) app.current.findViewById(R.id.edit_amount)).setText("20");
        ((EditText) app.current.findViewById(R.id.edit_code)).setText(server.smsCode(PHONE));
        tap(R.id.b_submit);
        assertTrue(app.runUntil(a -> a.findViewById(R.id.b_start_booking) != null, 5000));
        assertEquals(100.0, server.store().account(tourist).balance, 0.001);
        assertEquals("100.00", PrefUtil.getString("balance", ""));
        turn(R.id.b_start_booking);
        assertTrue(shows("-20.00"));
    }
}
