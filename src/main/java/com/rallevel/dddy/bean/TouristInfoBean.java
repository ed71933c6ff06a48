package com.rallevel.dddy.bean;

public class TouristInfoBean {
    /**
     * Envelope. data wraps one tourist.
     */
    public TouristInfoBean$MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;
}
