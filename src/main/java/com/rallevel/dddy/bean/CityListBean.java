/*
 * Holds a reply whose data lists CityData entries, each with code, name and enName Strings and two
 * booleans, valid and open, next to ret, errcode and errmsg.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class CityListBean {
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
	public List<CityListBean.CityData> data;

	public class CityData {
		public boolean valid;
		public boolean open;
		public String code;
		public String name;
		public String enName;
	}
}
