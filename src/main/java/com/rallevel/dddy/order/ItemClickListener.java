/*
 * Turns a tap on an order row into one of three OrderClickCallback calls, chosen by the order's
 * state, after reading a coupon list stored as a serialized preference string. The tapped position
 * indexes the fragment's orders list, so that list must hold the same items, in the same order, as
 * the adapter shows.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.bean.OrderList;
import com.rallevel.dddy.bean.TouristCouponBean;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SerializeUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    ItemClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long unused) {
        OrderList.Order order = this.fragment.orders.get(position);
        String oid = order.oid;
        int state = order.state;
        String scenicRegionName = order.scenicRegionName;
        String productName = order.productName;
        String pic = order.pic;
        double price = order.cost;
        int orderType = order.type;
        LogUtil.logError("onGetOrderListener ==" + this.fragment.listener);
        // Without a registered listener the tap is ignored and no preference is read.
        if (this.fragment.listener != null) {
            try {
                // If deserializing or casting the "voucher" preference fails, control drops to the
                // catch block.
                TouristCouponBean.CouponList couponList = (TouristCouponBean.CouponList) SerializeUtil.deserialize(PrefUtil.getString("voucher", ""));
                LogUtil.logError("onGetOrderListener ==" + couponList);
                // States 0 and 1 go to the booked callback, 4 to the group callback, and any other
                // state to the generic one; only the first two branches store the scenic name
                // under "sceneryname1".
                if (state == 1 || state == 0) {
                    this.fragment.listener.onBookedOrderTapped(pic, productName, oid, orderType, price, couponList, 1, this.fragment.orders.get(position).time);
                    PrefUtil.putString2("sceneryname1", scenicRegionName);
                } else if (state == 4) {
                    // Arguments fill the interface slots by position: gname as appId, the fixed
                    // "123" as certCode, order.type as orderStatus, productName as description,
                    // and quantity 1.
                    this.fragment.listener.onGroupOrderTapped(order.gname, "123", pic, orderType, productName, price, oid, 1);
                    PrefUtil.putString2("sceneryname1", scenicRegionName);
                } else {
                    this.fragment.listener.onOrderTapped(oid, state, scenicRegionName, productName, pic, orderType, couponList);
                }
            } catch (Exception exception) {
                if (state == 1 || state == 0) {
                    this.fragment.listener.onBookedOrderTapped(pic, productName, oid, orderType, price, null, 1, this.fragment.orders.get(position).time);
                    PrefUtil.putString2("sceneryname1", scenicRegionName);
                } else if (state == 4) {
                    PrefUtil.putString2("sceneryname1", scenicRegionName);
                    this.fragment.listener.onGroupOrderTapped(order.gname, "123", pic, orderType, productName, price, oid, 1);
                } else {
                    this.fragment.listener.onOrderTapped(oid, state, scenicRegionName, productName, pic, orderType, null);
                }
                LogUtil.logError("onGetOrderListener ==" + exception.getMessage());
                exception.printStackTrace();
            }
        }
    }
}
