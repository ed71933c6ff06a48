/*
 * Click handler that asks the owning OrderDetailFragment's OrderCallback to reload.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {
    final OrderDetailFragment owner;

    CallbackClickListener(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // listener may be unset, and then the tap does nothing.
        if (this.owner.listener != null) {
            this.owner.listener.refresh();
        }
    }
}
