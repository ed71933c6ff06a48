package com.rallevel.dddy.bean;

/**
 * Response envelope. Until assigned, ret stays false and data stays null.
 */
public class GuideBindBankInfoBean {

    public boolean ret;

    public GuideBindBankInfoBean$BindBankData data;
    public String errcode;
    public String errmsg;
    public String ver;

}
