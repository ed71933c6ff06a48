package com.rallevel.dddy.bean;

public class TouristAccountBean$Account {
    public String backCardNo;
    public double balance;
    public String bankId;
    /**
     * ctime and utime are Strings here, unlike the long times held by other beans.
     */
    public String ctime;
    public int id;
    public int incomeType;
    public int state;
    public long tid;
    public String utime;
    final TouristAccountBean owner;

    public TouristAccountBean$Account(TouristAccountBean touristaccountbean) {
        super();
        this.owner = touristaccountbean;
    }
}
