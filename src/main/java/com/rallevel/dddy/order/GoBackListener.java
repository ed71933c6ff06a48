/*
 * Header back-icon handler used when flag is not 0; it forwards the tap to the host activity's
 * back handling while the fragment is attached.
 */
package com.rallevel.dddy.order;

import android.view.View;

class GoBackListener implements View.OnClickListener {

    final OrderStatusFragment fragment;

    GoBackListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
