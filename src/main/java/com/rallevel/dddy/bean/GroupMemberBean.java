/*
 * Describes one member of a group order, as listed in GetGroupOrderList's subVOList; fields are
 * public and also have plain getters and setters, so direct field access and the accessors read
 * and write the same storage.
 */
package com.rallevel.dddy.bean;

public class GroupMemberBean {
	public long num;
	public int state;
	public String id;
	public String pic;
	public String touristMobile;
	public String touristTitle;
	public String touristHeadIcon;
	public int arrive;

	/**
	 * Accessors add no checks or conversion; null Strings and any number pass through unchanged.
	 */
	public String getTouristHeadIcon() {
		return touristHeadIcon;
	}

	public void setTouristHeadIcon(String touristHeadIcon) {
		this.touristHeadIcon = touristHeadIcon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTouristTitle() {
		return touristTitle;
	}

	public void setTouristTitle(String touristTitle) {
		this.touristTitle = touristTitle;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTouristMobile() {
		return touristMobile;
	}

	public void setTouristMobile(String touristMobile) {
		this.touristMobile = touristMobile;
	}

	public int getArrive() {
		return arrive;
	}

	public void setArrive(int arrive) {
		this.arrive = arrive;
	}

}
