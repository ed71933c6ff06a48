package com.rallevel.dddy.bean;

public class OrderList {

    public boolean ret;

    /**
     * Envelope field. Stays null until it is set.
     */
    public OrderList$OrderData data;
    public String errcode;
    public String errmsg;
    public String ver;

}
