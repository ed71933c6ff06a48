package com.rallevel.dddy.bean;

public class TouristAccountDetail {

    public boolean ret;

    /**
     * Envelope. data carries a balance and a detail list.
     */
    public TouristAccountDetail$AccountData data;
    public String errcode;
    public String errmsg;
    public String ver;
}
