/*
 * Holds a list of orders in data.orders, each Order carrying ids, names, a double cost, a long
 * time and an int state with its stateName. Nested types keep the outer OrderList passed to their
 * constructor.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class OrderList {

    public boolean ret;

    public OrderList.OrderData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class Order {
        public String oid;
        public String pic;
        public String productName;
        public String scenicRegionName;
        public int type;
        /**
         * cost is a double here, while PushOrderInfoBean.OrderMessage keeps cost as an int.
         */
        public double cost;
        public String gname;
        public long time;
        public int state;
        public String stateName;
        final OrderList owner;

        public Order(OrderList list) {
            super();
            this.owner = list;
        }
    }

    public static class OrderData {
        public List<OrderList.Order> orders;
        final OrderList owner;

        public OrderData(OrderList list) {
            super();
            this.owner = list;
        }
    }
}
