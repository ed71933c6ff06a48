/*
 * Declares the three receivers ItemClickListener calls for order-row taps: booked orders (states 0
 * and 1), group orders (state 4), and every other state, which also receives the raw state value.
 */
package com.rallevel.dddy.order;

import com.rallevel.dddy.bean.TouristCouponBean;

public interface OrderClickCallback {

    void onOrderTapped(String orderId, int orderStatus, String scenicName, String ticketName, String img, int orderType, TouristCouponBean.CouponList coupon);

    void onBookedOrderTapped(String iamgeUrl, String ticketName, String orderId, int orderStatus, double price, TouristCouponBean.CouponList coupon, int quantity, long reservationTime);

    void onGroupOrderTapped(String appId, String certCode, String imageUrl, int orderStatus, String description, double price, String orderId, int quantity);
}
