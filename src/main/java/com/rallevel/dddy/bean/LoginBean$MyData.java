package com.rallevel.dddy.bean;

public class LoginBean$MyData {
    /**
     * gid is kept alongside a full Guider, and nothing here keeps the two in step.
     */
    public long gid;
    public String groupId;
    public Guider guide;
    public String token;
    public String url;
    final LoginBean owner;

    public LoginBean$MyData(LoginBean loginbean) {
        super();
        this.owner = loginbean;
    }
}
