/*
 * Data holder for one order. Every field is private with a getter and setter, except nowTime,
 * which can only be set. OrderAdapter reads name, serverTime, scenicRegionDesc and cost to fill a
 * row.
 */
package com.rallevel.dddy.bean;

/**
 * 推送订单，一行 orderInfo 表
 */
public class OrderInfo {
    private String name;
    /**
     * Whole number with no fractional part. OrderAdapter shows it after a yuan sign, so 150 reads
     * ￥150.
     */
    private int cost;
    private String poid;
    private String scenicRegionDesc;
    private String scenicRegionName;
    /**
     * Kept as text and shown unchanged by OrderAdapter, so its format is whatever was stored.
     */
    private String serverTime;
    private String type;
    private String headIcon;
    private String productName;
    private long num;
    private int totalNum;
    /**
     * An int rather than a boolean; any stored value is kept without a range check.
     */
    private int isAppointment;
    private String mobile;
    private String pic;
    /**
     * Has a setter but no getter, so a value written here cannot be read back through this class.
     */
    private long nowTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getPoid() {
        return poid;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public String getScenicRegionDesc() {
        return scenicRegionDesc;
    }

    public void setScenicRegionDesc(String scenicRegionDesc) {
        this.scenicRegionDesc = scenicRegionDesc;
    }

    public String getScenicRegionName() {
        return scenicRegionName;
    }

    public void setScenicRegionName(String scenicRegionName) {
        this.scenicRegionName = scenicRegionName;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
