package com.rallevel.dddy.bean;

import java.util.List;

public class TouristCouponBean$CouponData {
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<TouristCouponBean$CouponList> list;
    final TouristCouponBean owner;

    public TouristCouponBean$CouponData(TouristCouponBean bean) {
        super();
        this.owner = bean;
    }
}
