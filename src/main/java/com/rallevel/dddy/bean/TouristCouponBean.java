package com.rallevel.dddy.bean;

public class TouristCouponBean {

    public boolean ret;

    /**
     * Envelope. data wraps the coupon list.
     */
    public TouristCouponBean$CouponData data;
    public String errcode;
    public String errmsg;
    public String ver;
}
