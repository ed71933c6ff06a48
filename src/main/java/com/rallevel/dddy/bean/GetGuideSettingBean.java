/*
 * Holds a settings reply in which Ext appears twice, once at top level and once inside data, and
 * languages appears both as a String-to-Integer map in SettingData and as a single String in Ext.
 */
package com.rallevel.dddy.bean;

import java.util.HashMap;

public class GetGuideSettingBean {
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
	public GetGuideSettingBean.SettingData data;
	/**
	 * ext
	 */
	public GetGuideSettingBean.Ext ext;

	public class SettingData {
		public HashMap<String, Integer> languages;
		public GetGuideSettingBean.Ext ext;

	}

	public class Ext {
		public int id;
		public long guideId;
		public String languages;
		public long ctime;
		public long utime;
		public int allowAppointment;
	}
}
