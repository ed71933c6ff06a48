/*
 * Tests CouponUtils on a fixed response of four vouchers. filterCoupons parses the JSON and keeps
 * the vouchers allowed in a scene at an order amount, pickBestCoupon chooses among them, and
 * SerializeUtil must round-trip a chosen voucher. Each expected list follows from the useType and
 * conditionValue passed to voucher().
 */
package com.rallevel.dddy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rallevel.dddy.bean.TouristCouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponUtilsTest {

    /**
     * Builds one list entry whose outer id and inner voucher id match; allowPersonNum is always 2.
     */
    private static String voucher(int id, String type, String useType, double amount, double condition) {
        return "{\"id\":" + id + ",\"voucher\":{\"id\":" + id + ",\"type\":\"" + type + "\",\"useType\":\"" + useType
                + "\",\"amount\":" + amount + ",\"conditionValue\":" + condition + ",\"allowPersonNum\":2}}";
    }

    private static final String DATA = "{\"ret\":true,\"data\":{\"list\":["
            + voucher(1, "00", "A", 10, 0) + ","
            + voucher(2, "02", "B", 50, 300) + ","
            + voucher(3, "02", "A", 30, 100) + ","
            + voucher(4, "00", "C", 20, 0) + "]}}";

    @Test
    public void filtersBySceneAndCondition() {
        // scene 0 takes useType A/B; a conditional voucher needs the amount to reach its condition
        List<TouristCouponBean.CouponList> scene0 = CouponUtils.filterCoupons(DATA, 0, 200);
        // At 200, voucher 2 is dropped by its condition of 300 and voucher 4 by its scene, leaving
        // ids 1 and 3 in input order.
        assertEquals(2, scene0.size());
        assertEquals(1, scene0.get(0).id);
        assertEquals(3, scene0.get(1).id);
        // scene 1 takes useType A/C
        List<TouristCouponBean.CouponList> scene1 = CouponUtils.filterCoupons(DATA, 1, 50);
        // At 50, voucher 3 fails its condition of 100, leaving ids 1 and 4.
        assertEquals(2, scene1.size());
        assertEquals(4, scene1.get(1).id);
        // A response with ret false yields an empty list.
        assertEquals(0, CouponUtils.filterCoupons("{\"ret\":false}", 0, 200).size());
    }

    @Test
    public void picksTheVoucherThatSavesMost() {
        List<TouristCouponBean.CouponList> list = CouponUtils.filterCoupons(DATA, 0, 400);
        CouponChoice best = CouponUtils.pickBestCoupon(list, 400, 200, 2);
        // At 400, vouchers 1, 2 and 3 all qualify, worth 10, 50 and 30, so voucher 2 wins with 50.
        assertEquals(50, best.discount, 0.001);
        assertEquals(2, best.voucher.id);

        CouponChoice cheap = CouponUtils.pickBestCoupon(CouponUtils.filterCoupons(DATA, 0, 150), 150, 75, 2);
        // At 150, only vouchers 1 and 3 qualify, so 30 is the best discount.
        assertEquals(30, cheap.discount, 0.001);

        CouponChoice none = CouponUtils.pickBestCoupon(CouponUtils.filterCoupons("", 0, 150), 150, 75, 2);
        // An empty response gives no vouchers, and the result is a choice holding a null voucher.
        assertNull(none.voucher);
    }

    @Test
    public void voucherSurvivesSerialization() throws Exception {
        // At 400, index 1 is voucher 2, so its amount of 50 and useType B must survive the round
        // trip.
        TouristCouponBean.CouponList coupon = CouponUtils.filterCoupons(DATA, 0, 400).get(1);
        TouristCouponBean.CouponList back = SerializeUtil.deserialize(SerializeUtil.serialize(coupon));
        assertEquals(50, back.voucher.amount, 0.001);
        assertEquals("B", back.voucher.useType);
    }
}
