package com.rallevel.dddy.bean;

/**
 * Envelope whose ret is false when it is never set.
 */
public class GuideInfoBean {
    public GuideInfoBean$GuideData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;
}
