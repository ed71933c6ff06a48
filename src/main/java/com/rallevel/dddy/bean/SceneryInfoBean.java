package com.rallevel.dddy.bean;

import java.util.List;

public class SceneryInfoBean {

    public boolean ret;

    /**
     * A bare list with no wrapper object. Null until assigned.
     */
    public List<SceneryInfoBean$SceneryInfo> data;
    public String errcode;
    public String errmsg;
    public String ver;
}
