/*
 * Maps a tapped row to the order at the same position in displayedList and passes its id, state,
 * region name, product name, picture and type to the fragment's callback. It chooses
 * onOrderTypeZero or onOrderTypeOne by type, and ignores other types and null entries.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.bean.OrderList;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index displayedList, so the rows on screen have to mirror that list, which
        // the tab listeners refill in place.
        OrderList.Order order = fragment.displayedList.get(position);
        if(order != null) {
            String oid = order.oid;
            int state = order.state;
            String scenicRegionName = order.scenicRegionName;
            String productName = order.productName;
            String headIcon = order.pic;
            int type = order.type;
            if(type == 0) {
                // fragment.callback must be set before a tap reaches this line, or it throws
                // NullPointerException.
                fragment.callback.onOrderTypeZero(oid, state, scenicRegionName, productName, headIcon, type);
            } else if(type == 1){
                fragment.callback.onOrderTypeOne(oid, state, scenicRegionName, productName, headIcon, type);
            }

        }
    }
}
