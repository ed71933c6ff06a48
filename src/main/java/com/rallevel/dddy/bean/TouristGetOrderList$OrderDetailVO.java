package com.rallevel.dddy.bean;

public class TouristGetOrderList$OrderDetailVO {
    public String productName;
    public String stateName;
    public String gmobile;
    public String startPlace;
    /**
     * aetime and astime sit beside etime and stime as separate longs.
     */
    public long aetime;
    public String headIcon;
    public long etime;
    public long astime;
    public long tid;
    public double perCost;
    public double paid;
    public String scenicRegionCode;
    public String scenicRegionName;
    public String productDesc;
    public double cost;
    /**
     * The nested order repeats gid, tid, cost and paid, and nothing keeps them equal to the fields
     * here.
     */
    public TouristGetOrderList$Order order;
    public String id;
    public int serveDuration;
    public int arrive;
    public int state;
    public long ctime;
    public String scenicRegionPic;
    public long gid;
    public long stime;
    public int groupMaxWait;
    public String gname;
    public int num;
    public int type;
    final TouristGetOrderList owner;

    public TouristGetOrderList$OrderDetailVO(TouristGetOrderList list) {
        super();
        this.owner = list;
    }
}
