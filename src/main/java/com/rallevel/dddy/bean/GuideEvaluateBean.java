package com.rallevel.dddy.bean;

/**
 * Same envelope shape as the other beans: ret, data, errcode, errmsg and ver.
 */
public class GuideEvaluateBean {
    public GuideEvaluateBean$MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;
}
