/*
 * Declares a single callback that receives one order's fields as separate arguments.
 */
package com.rallevel.dddy.order;

public interface OrderUpdateCallback {
	void onOrderUpdated(String id, String airport, String groupServer, int type, String beginTime, double price, String location, int wayType);
}
