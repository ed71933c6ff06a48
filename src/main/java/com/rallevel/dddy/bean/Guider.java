package com.rallevel.dddy.bean;

/**
 * 导游
 */
public class Guider {
	/** 编号 */
	public long id;

	/**
	 * uid is separate from id, and both read 0 when unset.
	 */
	public long uid;
	/** 名字 */
	public String name;
	/** 年龄 */
	public int age;
	/** 性别 */
	public long gender;
	/** 身份证号 */
	public String identityCard;

	/** 邀请码 */
	public String invitationCode;

	/** 星级 */
	public String starGrade;

	/** 城市 */
	public String city;
	/** 身份证图片 */
	public String identityCardPic;
	/** 导游证号 */
	public String guideCard;
	/** 导游证图片 */
	public String guideCardPic;

	/** 头像 */
	public String headIcon;

	/**
	 * Held as a String, so leading zeros and plus signs are kept.
	 */
	public String mobile;

	/** 认证状态 */
	public long verifyState;
	/** 创建时间 */
	public long ctime;
	/** 更新时间 */
	public long utime;
}
