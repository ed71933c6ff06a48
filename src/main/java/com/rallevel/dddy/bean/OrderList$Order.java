package com.rallevel.dddy.bean;

public class OrderList$Order {
    /**
     * oid is a String, unlike the long ids elsewhere. cost is a double and time is a long.
     */
    public String oid;
    public String pic;
    public String productName;
    public String scenicRegionName;
    public int type;
    public double cost;
    public String gname;
    public long time;
    public int state;
    public String stateName;
    final OrderList owner;

    public OrderList$Order(OrderList list) {
        super();
        this.owner = list;
    }
}
