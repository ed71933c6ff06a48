/*
 * Single-method callback that delivers one trip update for an order as separate fields.
 */
package com.rallevel.dddy.order;

public interface TripUpdateCallback {
    void onTripUpdate(String orderId, String sceneryName, String road,
                      int duration, String startTime, double distance,
                      String endTime, int trafficStatus);
}
