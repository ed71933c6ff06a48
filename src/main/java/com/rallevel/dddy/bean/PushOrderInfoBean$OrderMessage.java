package com.rallevel.dddy.bean;

public class PushOrderInfoBean$OrderMessage {
    public String serverTime;
    public String scenicRegionName;
    public String pic;
    public String name;
    /**
     * cost is an int here, while other order beans hold cost as a double.
     */
    public int cost;
    public String productName;
    public String poid;
    public String headIcon;
    public int isAppointment;
    public String mobile;
    /**
     * Starts with a capital letter. TotalNum is an int, while num is a long.
     */
    public int TotalNum;
    public String scenicRegionDesc;
    public long num;
    public long ctime;
    final PushOrderInfoBean owner;

    public PushOrderInfoBean$OrderMessage(PushOrderInfoBean bean) {
        super();
        this.owner = bean;
    }
}
