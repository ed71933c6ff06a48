/*
 * Holds an order reply where data wraps one OrderDetailVO that carries flat display fields and
 * also nests the full Order, which in turn nests the Tourist, so values such as id, gid, cost,
 * paid, stime and etime appear on more than one level.
 */
package com.rallevel.dddy.bean;

public class GetOrderList {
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
	public GetOrderList.AccountData data;

	public class AccountData {
		/**
		 * Named the same as its type, which Java allows; code must use this exact spelling to
		 * reach it.
		 */
		public GetOrderList.OrderDetailVO OrderDetailVO;

	}

	public class OrderDetailVO {
		public String id;
		public String startPlace;
		public long gid;
		public String gname;
		public String gmobile;
		public int groupMaxWait;
		public String productName;
		public String productDesc;
		public double paid;
		public double cost;
		public long etime;
		public int arrive;
		public int type;
		public int serveDuration;
		public int num;
		public int state;
		public String stateName;
		public String headIcon;
		public String scenicRegionName;
		public String scenicRegionCode;
		public String scenicRegionPic;
		public long astime;
		public long aetime;
		/**
		 * perCost is an int while cost and paid are doubles, so arithmetic mixing them is promoted
		 * to double.
		 */
		public int perCost;
		public long tid;
		public GetOrderList.Order order;
		public long ctime;
		public long stime;
	}

	public class Order {
		public String id;
		public long ctime;
		public long utime;
		public String scenicSpotCode;
		public String cityCode;
		public String product;
		public GetOrderList.Tourist tourist;
		public long tid;
		public String ttitle;
		public String tmobile;
		public long gid;
		public String gname;
		public String gmobile;
		public double cost;
		public double paid;
		public int waitingType;
		public int state;
		public String voucher;
		public long voucherId;
		public long stime;
		public long etime;
		public long pid;
		public long ptime;
		public String scenicRegion;
	}

	/**
	 * Reached only through Order.tourist, not directly from OrderDetailVO.
	 */
	public class Tourist {
		public long id;
		public long uid;
		public String name;
		public String title;
		public long ctime;
		public long utime;
		public String mobile;
		public String invitationCode;
		public int regFlag;
		public String cityCode;
		public int agreement;
		public String headIcon;
	}
}
