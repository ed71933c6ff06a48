package com.rallevel.dddy.bean;

public class TouristPlaceOrderResultBean {

    public boolean ret;

    /**
     * Envelope. data wraps one PlaceOrderResultVO.
     */
    public TouristPlaceOrderResultBean$MyData data;
    public String errcode;
    public String errmsg;
    public String ver;
}
