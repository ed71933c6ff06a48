/*
 * Click handler that sends what = 2 to the owning fragment's handler; in OrderMessageHandler that
 * code re-requests the detail when the network is available.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final OrderDetailFragment owner;

    RefreshClickListener(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.handler.sendEmptyMessage(2);
    }
}
