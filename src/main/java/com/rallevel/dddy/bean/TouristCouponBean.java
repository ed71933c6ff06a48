/*
 * Holds a tourist's coupons: data.list is a list of CouponList entries, each linking a Voucher
 * with its amount, condition value, person limit and period. CouponList and Voucher implement
 * Serializable, while the outer bean and CouponData do not.
 */
package com.rallevel.dddy.bean;

import java.io.Serializable;
import java.util.List;

public class TouristCouponBean {

    public boolean ret;

    public TouristCouponBean.CouponData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class CouponData {
        public List<TouristCouponBean.CouponList> list;
        final TouristCouponBean owner;

        public CouponData(TouristCouponBean bean) {
            super();
            this.owner = bean;
        }
    }

    /**
     * Serializable so an entry can go through Java serialization; the voucher it holds is
     * Serializable too.
     */
    public static class CouponList implements Serializable {
        public long tid;
        public long ctime;
        public long dtime;
        /**
         * voucherId is kept apart from this object; no code here checks that it matches
         * voucher.id.
         */
        public TouristCouponBean.Voucher voucher;
        public String occasionDesc;
        public String roleDesc;
        public String dtimeDesc;
        public int voucherId;
        public int state;
        public int id;
        final TouristCouponBean owner;

        public CouponList(TouristCouponBean bean) {
            super();
            this.owner = bean;
        }
    }

    public static class Voucher implements Serializable {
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

        public Voucher(TouristCouponBean bean) {
            super();
            this.owner = bean;
        }
    }
}
