package com.rallevel.dddy.bean;

/**
 * GrabbedMessage is a non-static inner class, so creating one needs an enclosing
 * GrabbedOrderInfoBean; its type field is separate from the outer type.
 */
public class GrabbedOrderInfoBean {

	/*
	 * 订单申请人信息
	 */
	public class GrabbedMessage {
		/*
		 * 订单号
		 */
		public String oid;
		/*
		 * 申请人ID
		 */
		public long gid;
		/*
		 * 申请人姓名
		 */
		public String name;
		/*
		 * 申请人手机号码
		 */
		public String mobile;
		/*
		 * 申请人年龄
		 */
		public int age;
		/*
		 * 申请人服务次数
		 */
		public int orders;
		/*
		 * 申请人头像
		 */
		public String headIcon;
		/*
		 * 订单价格
		 */
		public double amount;
		/*
		 * 申请人星级
		 */
		public float grade;
		/*
		 * 订单类型
		 */
		public int type;
		/*
		 * 订单号
		 */
		public String poid;

	}

	/*
	 * 通知类型
	 */
	public int type;

	/*
	 * 信息类型
	 */
	public GrabbedMessage message;
}
