/*
 * Holds a reply whose data is a list of BankDetail pairs, each a long key with a String value,
 * beside ret, errcode and errmsg.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class BankDetailBean {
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
	public List<BankDetailBean.BankDetail> data;

	public class BankDetail {
		public String value;
		public long key;
	}

}
