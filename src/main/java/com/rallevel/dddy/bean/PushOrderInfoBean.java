/*
 * Describes a pushed order as a type string plus one OrderMessage; unlike the other beans it has
 * no ret, errcode, errmsg or ver fields.
 */
package com.rallevel.dddy.bean;

public class PushOrderInfoBean {

    public String type;
    public PushOrderInfoBean.OrderMessage message;

    public static class OrderMessage {
        public String serverTime;
        public String scenicRegionName;
        public String pic;
        public String name;
        /**
         * cost is an int and num a long here, unlike the double costs in the other order beans.
         */
        public int cost;
        public String productName;
        public String poid;
        public String headIcon;
        public int isAppointment;
        public String mobile;
        public int TotalNum;
        public String scenicRegionDesc;
        public long num;
        public long ctime;
        final PushOrderInfoBean owner;

        public OrderMessage(PushOrderInfoBean bean) {
            super();
            this.owner = bean;
        }
    }
}
