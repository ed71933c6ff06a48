/*
 * Holds a version reply where data wraps one Version with id, name, description, downUrl, ctime,
 * state and orderNo, next to the shared ret, errcode and errmsg fields.
 */
package com.rallevel.dddy.bean;

public class CheckVersionBean {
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
	public CheckVersionBean.MyData data;

	public class MyData {
		public CheckVersionBean.Version version;
	}

	public class Version {
		public int id;
		public String name;
		public String description;
		public String downUrl;
		public long ctime;
		public int state;
		public int orderNo;
	}
}
