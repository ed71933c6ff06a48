package com.rallevel.dddy.bean;

import java.util.List;

public class OrderList$OrderData {
    /**
     * Null, not empty, until assigned.
     */
    public List<OrderList$Order> orders;
    final OrderList owner;

    public OrderList$OrderData(OrderList list) {
        super();
        this.owner = list;
    }
}
