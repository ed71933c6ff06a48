/*
 * Callback with one method per order type; OrderItemClickListener calls onOrderTypeZero or
 * onOrderTypeOne according to the tapped order's type field and passes that order's fields.
 */
package com.rallevel.dddy.fragment;

public interface OrderActionListener {
    public void onOrderTypeZero(String oid, int state, String scenicRegionName, String productName, String headIcon, int type);
    public void onOrderTypeOne(String oid, int state, String scenicRegionName, String productName, String headIcon, int type);
}
