/*
 * Holds a coupon reply where data wraps a list of CouponList entries and each entry nests one
 * Voucher, so entry fields such as state, dtime and the description Strings sit one level above
 * voucher terms such as type, amount, conditionValue and period.
 */
package com.rallevel.dddy.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean {
	public String ver;
	/**
	 * ret
	 */
	public boolean ret;
	/**
	 * errcode
	 */
	public String errcode;
	/**
	 * errmsg
	 */
	public String errmsg;
	/**
	 * data
	 */
	public CouponBean.CouponData data;

	public class CouponData {
		public List<CouponBean.CouponList> vouchers;
	}

	/**
	 * The only member type here declared Serializable; CouponData and Voucher are not.
	 */
	public class CouponList implements Serializable {
		public int id;
		public int voucherId;
		public long tid;
		public long ctime;
		public int state;
		public long dtime;
		public String occasionDesc;
		public String roleDesc;
		public String dtimeDesc;
		public CouponBean.Voucher voucher;
	}

	public class Voucher {
		public int id;
		public String type;
		public String name;
		public double conditionValue;
		public double amount;
		public int period;
		public long ctime;
		public String occasion;
		public String useType;
		public int allowPersonNum;
	}

}
