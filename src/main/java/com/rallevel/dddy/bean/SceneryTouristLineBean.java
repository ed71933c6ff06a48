package com.rallevel.dddy.bean;

import java.util.List;

public class SceneryTouristLineBean {

    public boolean ret;

    /**
     * A bare list. Null until assigned.
     */
    public List<SceneryTouristLineBean$SceneryInfo> data;
    public String errcode;
    public String errmsg;
    public String ver;
}
