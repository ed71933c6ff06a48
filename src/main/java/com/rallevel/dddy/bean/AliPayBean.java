/*
 * Holds a prepay reply in the shared ret, errcode, errmsg and data layout; PrepayData keeps every
 * parameter as a String, including sign and sign_type.
 */
package com.rallevel.dddy.bean;

public class AliPayBean {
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
	public AliPayBean.PrepayData data;

	public class PrepayData {
		public String service;
		public String payment_type;
		public String _input_charset;
		public String seller_id;
		public String it_b_pay;
		public String extern_token;
		public String partner;
		public String app_id;
		public String appenv;
		public String subject;
		public String body;
		public String out_trade_no;
		public String notify_url;
		public String total_fee;
		public String sign_type;
		public String sign;

		/**
		 * linkString sits apart from the listed parameters and nothing in this class builds it
		 * from them.
		 */
		public String linkString;
	}

}
