/*
 * Holds the prepay fields nonceStr, Package, partnerId, prepayId, timeStamp and paySign, all as
 * Strings.
 */
package com.rallevel.dddy.bean;

public class PrepayOrderList {

    public boolean ret;

    public PrepayOrderList.PrepayData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class PrepayData {
        public String nonceStr;
        /**
         * Capitalised because "package" is a reserved word in Java and cannot be a field name.
         */
        public String Package;
        public String partnerId;
        public String prepayId;
        public String timeStamp;
        public String paySign;
        final PrepayOrderList owner;

        public PrepayData(PrepayOrderList list) {
            super();
            this.owner = list;
        }
    }
}
