/*
 * Click handler that passes the owner's createTime, regionName, productDesc and productName to
 * OrderCallback.submitOrder, in the interface's parameter order.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final OrderDetailFragment owner;

    SubmitClickListener(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.listener.submitOrder(this.owner.createTime, this.owner.regionName, this.owner.productDesc, this.owner.productName);
    }
}
