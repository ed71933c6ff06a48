/*
 * Callback through which the order detail screen asks its host to reload or submit an order.
 */
package com.rallevel.dddy.fragment;

public interface OrderCallback {
    void refresh();

    void submitOrder(long createTime, String regionName, String productDesc, String productName);
}
