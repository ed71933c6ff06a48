/*
 * Forwards a click to the hosting activity's back handling, and does nothing while the fragment is
 * detached and getActivity returns null.
 */
package com.rallevel.dddy.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final OrderListFragment fragment;

    BackClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().onBackPressed();
        }

    }
}
