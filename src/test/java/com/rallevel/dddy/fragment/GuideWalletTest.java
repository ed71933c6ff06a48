/*
 * Drives the guide's wallet page through Robolectric against a test server. Each test stores a
 * login in prefs for a newly created guide, books history entries on the server, then builds
 * PersonalCenterActivity with tag "a" through open(). Screen flows run through the shared
 * AppDriver, whose current activity every lookup uses. The pick helper stops the wallet controller
 * while the bank picker is on top and resumes it afterwards, so the wallet's lifecycle stays in
 * order. tearDown lets pending replies land before destroying the controller.
 */
package com.rallevel.dddy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.BankDetailActivity;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.net.ExtendedPageFactory;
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

/** The guide's wallet (PersonalCenterActivity started with tag a): balance, history, binding a bank card. */
@RunWith(RobolectricTestRunner.class)
public class GuideWalletTest {
    /**
     * Static so the count survives JUnit's new instance per test, which gives every test its own
     * guide phone number.
     */
    private static int guides;
    private String phone;
    private GuideServer server;
    private User guide;
    private ActivityController<PersonalCenterActivity> center;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshPhone(ExtendedPageFactory.class);
        Store store = server.store();
        // Post-increment: the first test gets the suffix 4200, the next 4201, so findOrCreate
        // makes a new guide instead of reusing one with an earlier test's card.
        phone = "1360000" + (4200 + guides++);
        guide = store.findOrCreate(phone, Store.GUIDE);
        guide.name = "王导";
        // The login prefs are written before open() builds the activity, so they are already in
        // place when it starts.
        PrefUtil.putString2("identify", "guide");
        PrefUtil.putString2("token", store.login(guide));
        PrefUtil.putString2("id", "" + guide.id);
        PrefUtil.putString2("phonenum", phone);
        PrefUtil.putString2("name", guide.name);
    }

    /** The person leaves the wallet once the app's replies have landed. */
    @After
    public void tearDown() throws Exception {
        app.drain(5000);
        // Every test calls open(), so center is set by the time this runs.
        center.pause().stop().destroy();
    }

    /** Taps a row of the card form, picks the item in BankDetailActivity, and comes back to the wallet. */
    private void pick(int row, String item) throws Exception {
        // The tap opens BankDetailActivity over the wallet, so the wallet controller is paused and
        // stopped the way Android would stop a covered activity.
        app.current.findViewById(row).performClick();
        center.pause().stop();
        assertTrue(app.runUntilShown(BankDetailActivity.class, 3000));
        ListView list = app.current.findViewById(R.id.listview);
        // The picker's adapter fills from a server reply, so the search waits until it has at
        // least one row.
        assertTrue(app.runUntil(a -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        int position = 0;
        // Linear search on the text of each row's phone_number_tv. getView with a null convertView
        // builds a new row, so rows below the screen count too. The item must be in the list,
        // because the loop has no bound of its own.
        while (!item.equals(((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.phone_number_tv)).getText().toString())) {
            position++;
        }
        // A null view is enough here; only the position and id reach the item listener.
        list.performItemClick(null, position, position);
        // The pick must finish the picker on its own, otherwise the wallet never comes back to the
        // front.
        assertTrue(app.current.isFinishing());
        // Restart and resume bring the wallet back, and app.current is reset so later lookups find
        // the form's views.
        app.current = center.restart().resume().get();
    }

    @Test
    public void bindACardPickedBranchByBranch() throws Exception {
        // Booked before open(), so the balance and history read at start include the entry.
        server.store().book(guide, 0, 88, 1, "订单收入", "G1");
        open();
        app.turn(R.id.income_details_layout);
        assertTrue(app.shows("订单收入"));
        app.turn(R.id.title_back);

        app.turn(R.id.my_wallet_details_layout);
        // With no card saved, the wallet's card row shows a toast asking for the bank card
        // details.
        assertTrue(app.runUntil(a -> ShadowToast.showedToast("请填写银行卡信息"), 5000));
        app.turn(R.id.rl_bankname);
        ListView banks = app.current.findViewById(R.id.lv_list);
        // The test server offers exactly two banks, and the first one must come back as the shown
        // bank name.
        assertTrue(app.runUntil(a -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2, 5000));
        banks.performItemClick(null, 0, 0);
        assertTrue(app.runUntil(a -> a.findViewById(R.id.bankname) != null
                && "工商银行".equals(((TextView) a.findViewById(R.id.bankname)).getText().toString()), 5000));
        // Province, city and branch each go through pick in turn. The branch shown afterwards
        // proves the last pick reached the form.
        pick(R.id.rl_province, "北京");
        pick(R.id.rl_city, "北京市");
        pick(R.id.rl_address, "工商银行北京市分行");
        assertTrue(app.shows("工商银行北京市分行"));

        ((EditText) app.current.findViewById(R.id.et_cardid)).setText("6222020200112233445");
        app.current.findViewById(R.id.btn_code).performClick();
        // The code request goes to a URL that is only the phone number (its host and path are blank): no code is sent.
        app.runUntil(a -> false, 500);
        assertNull(server.smsCode(phone));
        // The test stands in for the code the phone never gets.
        ((EditText) app.current.findViewById(R.id.et_identify_code)).setText(server.store().newSmsCode(phone));
        // Submitting is allowed once the code field is filled.
        assertTrue(app.current.findViewById(R.id.submit_bankcard).isEnabled());
        app.current.findViewById(R.id.submit_bankcard).performClick();
        assertTrue(app.runUntil(a -> ShadowToast.showedToast("提交成功"), 5000));
        // Saving returns to the balance page; the check waits until the app has settled and the
        // balance view exists.
        assertTrue(app.runUntil(a -> AppDriver.settled(a) && a.findViewById(R.id.personal_balance) != null, 3000));

        app.turn(R.id.my_wallet_details_layout);
        EditText card = app.current.findViewById(R.id.et_cardid);
        // The saved card number reloads from the server spaced in fours: 19 digits give 4+4+4+4+3.
        assertTrue(app.runUntil(a -> "6222 0202 0011 2233 445".equals(card.getText().toString()), 5000));
        assertEquals("工商银行北京市分行", ((TextView) app.current.findViewById(R.id.tv_address)).getText().toString());
        // Submitting the card unchanged goes back to the balance.
        app.turn(R.id.submit_bankcard);
        assertTrue(app.current.findViewById(R.id.personal_balance) != null);
    }

    private void open() throws Exception {
        // setup() runs create, start and resume. Tag "a" selects the wallet page.
        center = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent().putExtra("tag", "a")).setup();
        app.current = center.get();
        // The expected balance comes from the server's account, formatted to two decimals, so it
        // tracks whatever the test booked.
        assertTrue(app.shows(NumberFormats.formatTwoDecimals(server.store().account(guide).balance)));
    }

    @Test
    public void historyTabsSplitByIncomeType() throws Exception {
        // A second argument of 0 books an entry listed with "+", and 1 books one listed with "-",
        // as the row texts below show.
        server.store().book(guide, 0, 50, 1, "订单收入", "G2");
        server.store().book(guide, 1, 20, 3, "提现", null);
        open();
        app.turn(R.id.income_details_layout);
        ListView list = app.current.findViewById(R.id.list);
        assertTrue(app.runUntil(a -> rows(list).containsAll(Arrays.asList("+50.00", "-20.00")), 5000));
        // Each tab reloads the same ListView, so the checks poll until the other type's row has
        // left.
        app.current.findViewById(R.id.second_tab).performClick();
        assertTrue(app.runUntil(a -> rows(list).contains("+50.00") && !rows(list).contains("-20.00"), 3000));
        app.current.findViewById(R.id.third_tab).performClick();
        assertTrue(app.runUntil(a -> rows(list).contains("-20.00") && !rows(list).contains("+50.00"), 3000));
        app.current.findViewById(R.id.all_tab).performClick();
        assertTrue(app.runUntil(a -> rows(list).containsAll(Arrays.asList("+50.00", "-20.00")), 3000));
    }

    /** The amounts of the list's rows, in order (the rows below the screen's end included). */
    private static List<String> rows(ListView list) {
        List<String> amounts = new ArrayList<>();
        // The adapter is checked on every turn, so a list without an adapter gives an empty result
        // instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            amounts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_four)).getText().toString());
        }
        return amounts;
    }
}
