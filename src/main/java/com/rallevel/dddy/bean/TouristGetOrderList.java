package com.rallevel.dddy.bean;

public class TouristGetOrderList {

    public boolean ret;

    /**
     * data holds a single OrderDetailVO, not a list, despite the class name.
     */
    public TouristGetOrderList$AccountData data;
    public String errcode;
    public String errmsg;
    public String ver;

}
