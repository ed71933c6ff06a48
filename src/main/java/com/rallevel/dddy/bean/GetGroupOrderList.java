/*
 * Holds a group order reply where data wraps one GroupOrderDetailVO with product, scenic region,
 * contact and timing fields, plus subVOList, a list of GroupMemberBean entries for the group's
 * members.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class GetGroupOrderList {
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
	public GetGroupOrderList.GetGroupOrderData data;

	public class GetGroupOrderData {
		/**
		 * The field carries the same name as its type, which Java allows; code must use this exact
		 * spelling to reach it.
		 */
		public GroupOrderDetailVO GroupOrderDetailVO;

	}

	public class GroupOrderDetailVO {
		public long stime;
		public long etime;
		public long num;
		public String id;
		public long gid;
		public String productName;
		public String productDesc;
		public double cost;
		public long ctime;
		public String scenicRegionName;
		public String scenicRegionPic;
		public String gmobile;
		public String gname;
		public String startPlace;
		public int state;
		public int groupMaxWait;
		public int groupMax;
		public int serveDuration;

		public List<GroupMemberBean> subVOList;
	}
}
