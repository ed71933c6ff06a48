/*
 * Wraps a login result whose data holds gid, groupId, a Guider, token and url, alongside the
 * shared ret, errcode, errmsg and ver fields.
 */
package com.rallevel.dddy.bean;

public class LoginBean {

    public boolean ret;

    /**
     * Holds the nested LoginBean.MyData, and stays null until assigned.
     */
    public LoginBean.MyData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class MyData {
        public long gid;
        public String groupId;
        public Guider guide;
        public String token;
        public String url;
        final LoginBean owner;

        public MyData(LoginBean loginbean) {
            super();
            this.owner = loginbean;
        }
    }
}
