package com.rallevel.dddy.bean;

import java.io.Serializable;

/**
 * Serializable, as is the nested Voucher. voucherId sits beside voucher with no link enforced.
 */
public class TouristCouponBean$CouponList implements Serializable {
    public long tid;
    public long ctime;
    public long dtime;
    public TouristCouponBean$Voucher voucher;
    public String occasionDesc;
    public String roleDesc;
    public String dtimeDesc;
    public int voucherId;
    public int state;
    public int id;
    final TouristCouponBean owner;

    public TouristCouponBean$CouponList(TouristCouponBean bean) {
        super();
        this.owner = bean;
    }
}
