/*
 * Checks the pay page against a server set up per test; voucher builds a voucher kind of a given
 * amount and is also used by PayFailureTest. In the first test the tourist has a balance and a
 * voucher of 150, so the amount due reads ￥0.00 and pay goes straight to the service screen. That
 * leaves the order at state 2 and the voucher used. The second test sends an unknown exchange code
 * and then a known one, and picks the voucher that appears, which lowers the amount. It then
 * cancels the order from the bar, which leaves state 11.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.rallevel.dddy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.Orders;
import example.guideapp.server.Store;

/** Job 5: paying on the pay page: balance, the amount after the voucher, exchanging a code, paying, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    static Store.VoucherKind voucher(double amount) {
        Store.VoucherKind kind = new Store.VoucherKind();
        // The name joins the double amount to its text, so 150 gives "150.0元代金券", the exact text
        // the first test expects on the page.
        kind.name = amount + "元代金券";
        kind.type = "00";
        kind.useType = "A";
        kind.amount = amount;
        return kind;
    }

    @Test
    public void voucherCoveringTheCostStartsTheServiceWithoutPaying() throws Exception {
        TouristPhone phone = new TouristPhone();
        // This 35.5 entry on the store is what the page later shows as the balance, formatted to
        // two decimals as 35.50.
        phone.server.store().book(phone.tourist, 0, 35.5, 2, "订单退款", "1");
        Store.Voucher voucher = phone.server.store().giveVoucher(phone.tourist, voucher(150));
        TouristCouponPayFragment pay = phone.pay();
        Orders.Order order = phone.server.orders().ordersOf(phone.tourist).get(0);
        assertEquals("账户余额为35.50元", pay.totalView.getText().toString());
        assertEquals("150.0元代金券", pay.couponNameView.getText().toString());
        // The voucher of 150 covers the order's cost, so the amount due is ￥0.00 and no payment
        // app is needed.
        assertEquals("￥0.00", pay.remarkView.getText().toString());

        TouristPhone.click(pay.getView(), R.id.order_pay);
        phone.until(() -> phone.shown("touristServerFragment") != null);
        assertEquals(2, order.state);
        assertEquals(1, voucher.state);
        assertEquals(voucher.id, order.voucherSendId);
    }

    @Test
    public void unknownExchangeCodeIsRefusedAndTheOrderCanBeCancelled() throws Exception {
        TouristPhone phone = new TouristPhone();
        TouristCouponPayFragment pay = phone.pay();
        Orders.Order order = phone.server.orders().ordersOf(phone.tourist).get(0);
        assertEquals("￥" + String.format("%.2f", order.cost), pay.remarkView.getText().toString());

        // The rl_order_pay row opens the popup that holds the code field, the exchange button and
        // the voucher list.
        TouristPhone.click(pay.getView(), R.id.rl_order_pay);
        ((EditText) pay.popupWindow.getContentView().findViewById(R.id.coupon_code_input)).setText("NOSUCHCODE");
        TouristPhone.click(pay.popupWindow.getContentView(), R.id.exchange_button);
        phone.until(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A code that exists becomes a voucher in the list; picking it lowers the amount.
        ((EditText) pay.popupWindow.getContentView().findViewById(R.id.coupon_code_input)).setText("HUANYING10");
        TouristPhone.click(pay.popupWindow.getContentView(), R.id.exchange_button);
        ListView vouchers = (ListView) pay.popupWindow.getContentView().findViewById(R.id.popup_coupon_list);
        // The exchange goes through the server, so the test waits until the popup's list holds
        // exactly the one new voucher.
        phone.until(() -> vouchers.getAdapter() != null && vouchers.getAdapter().getCount() == 1);
        Store.Voucher exchanged = phone.server.store().vouchers(phone.tourist).get(0);
        vouchers.performItemClick(vouchers.getAdapter().getView(0, null, vouchers), 0, 0);
        // The amount is recomputed as cost less the voucher's amount; for example, a cost of 200
        // and a voucher of 30 give ￥170.00.
        phone.until(() -> pay.remarkView.getText().toString().equals("￥" + String.format("%.2f", order.cost - exchanged.voucher.amount)));
        assertEquals(exchanged.voucher.name, pay.couponNameView.getText().toString());

        TouristPhone.click(pay.getView(), R.id.right_txt);
        // dialog_ok confirms the cancel the bar's right text asked about.
        TouristPhone.confirm(R.id.dialog_ok);
        phone.until(() -> phone.shown("touristHome") != null);
        assertEquals(11, order.state);
    }
}
