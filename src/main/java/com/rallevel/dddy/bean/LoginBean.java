package com.rallevel.dddy.bean;

public class LoginBean {

    public boolean ret;

    /**
     * Holds the nested LoginBean$MyData, and stays null until assigned.
     */
    public LoginBean$MyData data;
    public String errcode;
    public String errmsg;
    public String ver;
}
