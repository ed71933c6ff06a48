package com.rallevel.dddy.bean;

public class TouristGetOrderList$Tourist {
    /**
     * id is a long here, but an int in TouristInfoBean$Tourist.
     */
    public long id;
    public long uid;
    public String title;
    public String name;
    public String headIcon;
    public String invitationCode;
    public String mobile;
    public int agreement;
    public long ctime;
    public long utime;
    final TouristGetOrderList owner;

    public TouristGetOrderList$Tourist(TouristGetOrderList list) {
        super();
        this.owner = list;
    }
}
