/*
 * Holds an account reply with a ret flag, errcode and errmsg, where data wraps one Account
 * carrying ids, bank card Strings, a double balance, an int state and two long time fields.
 */
package com.rallevel.dddy.bean;

public class AccountBean {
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
	public AccountBean.MyData data;

	public class MyData {
		public AccountBean.Account account;
	}

	public class Account {
		public int id;
		public long gid;
		public String bankId;
		public String backCardNo;
		public double balance;
		public int state;
		public long ctime;
		public long utime;
	}
}
