package com.rallevel.dddy.bean;

public class PicResultBean {

    public boolean ret;

    /**
     * Envelope whose data carries a groupId and a url.
     */
    public PicResultBean$HeadData data;
    public String errcode;
    public String errmsg;
    public String ver;
}
