package com.rallevel.dddy.bean;

/**
 * Unlike the other beans, this carries a type and a message, with no ret or errcode.
 */
public class PushOrderInfoBean {

    public String type;
    public PushOrderInfoBean$OrderMessage message;
}
