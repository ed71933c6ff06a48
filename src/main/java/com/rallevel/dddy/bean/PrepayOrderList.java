package com.rallevel.dddy.bean;

public class PrepayOrderList {

    public boolean ret;

    /**
     * Envelope field. Null until it is set.
     */
    public PrepayOrderList$PrepayData data;
    public String errcode;
    public String errmsg;
    public String ver;

}
