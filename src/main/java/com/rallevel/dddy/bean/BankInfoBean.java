/*
 * Holds a reply whose data lists BankData records, each with code, name and icon Strings, an int
 * valid field and two long time fields, beside ret, errcode and errmsg.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class BankInfoBean {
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
	public List<BankInfoBean.BankData> data;

	public class BankData {
		public long ctime;
		public long utime;
		public String code;
		public String name;
		public String icon;
		public int valid;
	}
}
