/*
 * Result holder filled by CouponUtils.pickBestCoupon; a fresh instance has discount 0 and null
 * voucher and coupon, which callers get when nothing qualifies.
 */
package com.rallevel.dddy.util;

import com.rallevel.dddy.bean.TouristCouponBean;

public class CouponChoice {
    public double discount;//每种券可节约的费用
    public TouristCouponBean.Voucher voucher;//券信息
    public TouristCouponBean.CouponList coupon;//券项目
}
