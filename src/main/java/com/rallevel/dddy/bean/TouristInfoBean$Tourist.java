package com.rallevel.dddy.bean;

public class TouristInfoBean$Tourist {
    public int agreement;
    public long ctime;
    public String headIcon;
    /**
     * id is an int here, but a long in the other Tourist beans.
     */
    public int id;
    public String invitationCode;
    public String mobile;
    public String name;
    public String title;
    public long uid;
    public long utime;
    final TouristInfoBean owner;

    public TouristInfoBean$Tourist(TouristInfoBean bean) {
        super();
        this.owner = bean;
    }
}
