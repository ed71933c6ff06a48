package com.rallevel.dddy.bean;

public class PreTimeBean {

    /**
     * Stays false until it is assigned.
     */
    public boolean ret;

    public PreTimeBean$PreTimeData data;
    public String errcode;
    public String errmsg;
    public String ver;
}
