package com.rallevel.dddy.bean;

public class TouristGetOrderList$Order {
    /**
     * id is a String here, while gid and tid are longs.
     */
    public String id;
    public long gid;
    public long tid;
    public String cityCode;
    public String scenicSpotCode;
    /**
     * cost and paid are separate doubles, and nothing here keeps paid within cost.
     */
    public double cost;
    public int state;
    public long ctime;
    public long etime;
    public long stime;
    public long ptime;
    public int waitingType;
    public long utime;
    public double paid;
    public String tmobile;
    public TouristGetOrderList$Tourist tourist;
    public int voucherId;
    public String ttitle;
    public String pid;
    public String gmobile;
    public String gname;
    final TouristGetOrderList owner;

    public TouristGetOrderList$Order(TouristGetOrderList list) {
        super();
        this.owner = list;
    }
}
