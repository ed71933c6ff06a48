/*
 * Callback contract that WaitingOrderFragment calls when its order button is tapped, passing the
 * order's stored details onward.
 */
package com.rallevel.dddy.order;

import com.rallevel.dddy.bean.TouristCouponBean.CouponList;

/**
 * 点击开始排队界面的按钮后的回调
 */
public interface OrderSelectListener {
    void onOrderSelected(String pictureUrl, int mode, String road, double cost, String orderId, CouponList coupon, int groupMark, int isAppointment,String appointmentTime);
}
