package com.rallevel.dddy.bean;

public class TouristAccountDetail$Detail {
    public long ctime;
    /**
     * actionType is a long while incomeType is an int.
     */
    public long actionType;
    public long tid;
    public String orderId;
    public String actionName;
    public long utime;
    public long id;
    public int incomeType;
    /**
     * amount and balance are both doubles, and nothing here checks that balance follows from
     * amount.
     */
    public double amount;
    public String backCardNo;
    public String bankId;
    public double balance;
    final TouristAccountDetail owner;

    public TouristAccountDetail$Detail(TouristAccountDetail detail) {
        super();
        this.owner = detail;
    }
}
