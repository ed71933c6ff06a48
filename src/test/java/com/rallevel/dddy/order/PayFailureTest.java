/*
 * Both tests share payWith. It builds a fresh TouristPhone, gives the tourist a voucher of 20 on
 * the server, opens the pay page, picks the payment way at a list row and presses pay. Each test
 * then waits for the app's failure toast and for the server to reset the order's voucherSendId to
 * 0, which shows the held voucher was released. The order's state stays 0 throughout. The WeChat
 * case also pauses and resumes the current activity through its Instrumentation to act out the
 * return to the page.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.widget.ListView;

import org.robolectric.util.ReflectionHelpers;

import com.rallevel.dddy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.guideapp.server.Orders;
import example.guideapp.server.Store;

/**
 * Paying through WeChat or Alipay when the payment does not go through (their stand-ins answer unpaid): the order
 * stays unpaid and the app tells the server of the failure, which lets go of the voucher held for the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFailureTest {

    private TouristPhone phone;
    private Store.Voucher voucher;
    private Orders.Order order;

    private TouristCouponPayFragment payWith(int row) throws Exception {
        phone = new TouristPhone();
        voucher = phone.server.store().giveVoucher(phone.tourist, PayTest.voucher(20));
        TouristCouponPayFragment pay = phone.pay();
        order = phone.server.orders().ordersOf(phone.tourist).get(0);
        // The page shows the cost less the voucher with two decimals; for example, a cost of 200
        // reads "￥180.00", which shows the voucher was applied.
        assertEquals("￥" + String.format("%.2f", order.cost - 20), pay.remarkView.getText().toString());
        ListView ways = (ListView) pay.getView().findViewById(R.id.coupon_list_view);
        // Row 0 is the WeChat way and row 1 the Alipay way, as the two tests use them.
        ways.performItemClick(ways.getAdapter().getView(row, null, ways), row, row);
        TouristPhone.click(pay.getView(), R.id.order_pay);
        return pay;
    }

    @Test
    public void weChatNotInstalledThenBackOnThePage() throws Exception {
        payWith(0);
        phone.until(() -> "您没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // While the payment is open, the server holds the voucher against the order.
        assertEquals(voucher.id, order.voucherSendId);
        // The person comes back to the app: the page reports the payment failed.
        Instrumentation host = ReflectionHelpers.getField(phone.app.current, "mInstrumentation");
        host.callActivityOnPause(phone.app.current);
        host.callActivityOnResume(phone.app.current);
        phone.until(() -> order.voucherSendId == 0);
        assertEquals(0, order.state);
        assertEquals(0, voucher.state);
    }

    @Test
    public void alipayUnpaid() throws Exception {
        TouristCouponPayFragment pay = payWith(1);
        phone.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        phone.until(() -> order.voucherSendId == 0);
        assertEquals(0, order.state);
        assertEquals(null, phone.shown("touristServerFragment"));
        assertEquals(pay, phone.shown("touristPayFragment"));
    }
}
