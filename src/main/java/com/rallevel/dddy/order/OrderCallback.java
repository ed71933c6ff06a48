/*
 * Callback for the order-creation flow: one method receives the submitted order's fields, coupon
 * included, and the other reports dismissal.
 */
package com.rallevel.dddy.order;

import com.rallevel.dddy.bean.TouristCouponBean;

/**
 * 创建订单点击回调
 */
public interface OrderCallback {
    /**
     * 已创建订单
     */
    public void onOrderSubmitted(String orderNo, String lineId, int price,
                                 String moneyType, double priceReal, String departureTime,
                                 double amount, TouristCouponBean.CouponList couponList,
                                 int serveLong, String cityCode);

    public void onDismiss();
}
