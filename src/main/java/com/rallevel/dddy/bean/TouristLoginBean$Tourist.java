package com.rallevel.dddy.bean;

public class TouristLoginBean$Tourist {
    /**
     * Same fields as TouristGetOrderList$Tourist, but a separate type with a different owner.
     */
    public long id;
    public long uid;
    public String name;
    public String title;
    public String invitationCode;
    public String headIcon;
    public String mobile;
    public int agreement;
    public long ctime;
    public long utime;
    final TouristLoginBean owner;

    public TouristLoginBean$Tourist(TouristLoginBean bean) {
        super();
        this.owner = bean;
    }
}
