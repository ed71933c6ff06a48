package com.rallevel.dddy.bean;

import java.io.Serializable;

/**
 * Serializable like CouponList. type, useType and occasion are Strings, and amount and
 * conditionValue are doubles.
 */
public class TouristCouponBean$Voucher implements Serializable {
    public int id;
    public String name;
    public String type;
    public String useType;
    public String occasion;
    public double amount;
    public double conditionValue;
    public int allowPersonNum;
    public long ctime;
    public int period;
    final TouristCouponBean owner;

    public TouristCouponBean$Voucher(TouristCouponBean bean) {
        super();
        this.owner = bean;
    }
}
