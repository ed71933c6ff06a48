/*
 * Callback the booking screen uses to place an order.
 */
package com.rallevel.dddy.order;

import com.rallevel.dddy.bean.TouristCouponBean;

public interface OrderCallback2 {
    /**
     * timeType receives pickerMax, which is 1 for a scheduled time and 0 otherwise, and preTime
     * receives its label.
     */
    void placeOrder(int mode, String sceneryName, int duration, int peopleCount, String sceneryCode, String cityCode, String startPlace, double cost, String coverUrl, double voucherPrice, TouristCouponBean.CouponList coupon, String productCode, int timeType, String preTime);
}
