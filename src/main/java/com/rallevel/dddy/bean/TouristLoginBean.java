package com.rallevel.dddy.bean;

public class TouristLoginBean {

    public boolean ret;

    /**
     * Envelope. data carries a token and a tourist.
     */
    public TouristLoginBean$MyData data;
    public String errcode;
    public String errmsg;
    public String ver;
}
