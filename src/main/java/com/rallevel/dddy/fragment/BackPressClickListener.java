/*
 * Click handler for OrderDetailFragment that passes a tap on to the hosting activity's back-press
 * handling.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final OrderDetailFragment owner;

    BackPressClickListener(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() returns null once the fragment is detached, so the tap is ignored then.
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().onBackPressed();
        }
    }
}
