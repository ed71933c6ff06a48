package com.rallevel.dddy.bean;

public class SceneryLineBean {
    /**
     * Envelope whose data wraps a list of product description strings.
     */
    public SceneryLineBean$MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;
}
