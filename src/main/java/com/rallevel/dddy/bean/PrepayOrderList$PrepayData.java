package com.rallevel.dddy.bean;

public class PrepayOrderList$PrepayData {
    public String nonceStr;
    /**
     * Named Package because package is a Java keyword and cannot be used as a field name.
     */
    public String Package;
    public String partnerId;
    public String prepayId;
    public String timeStamp;
    public String paySign;
    final PrepayOrderList owner;

    public PrepayOrderList$PrepayData(PrepayOrderList list) {
        super();
        this.owner = list;
    }
}
