/*
 * Holds an account-detail reply in the same ret, errcode, errmsg and data layout, where data wraps
 * a list of Detail entries.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class AccountDetail {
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
	public AccountDetail.AccountData data;

	public class AccountData {
		public List<AccountDetail.Detail> detail;
	}

	/**
	 * Each entry carries both its amount and a balance as doubles, an action type and name, order
	 * and bank references, and an int incomeType.
	 */
	public class Detail {
		public double amount;
		public double balance;
		public long id;
		public long gid;
		public long actionType;
		public String actionName;
		public String orderId;
		public String bankId;
		public String backCardNo;
		public long state;
		public long ctime;
		public long utime;
		public int incomeType;
	}

}
