package com.rallevel.dddy.bean;

public class TouristAccountBean {
    /**
     * Envelope. data holds an account plus a vouchers count.
     */
    public TouristAccountBean$MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;
}
