/*
 * Shows the fragment's loading overlay before passing a list item click on to
 * OrderListFragment2.onItemClick, so the overlay is already visible while that method runs.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.listener.OnItemClickListener;

class ItemClickForwarder implements OnItemClickListener {

    final OrderListFragment2 owner;

    ItemClickForwarder(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {

        owner.loadingLayout.setVisibility(View.VISIBLE);
        owner.onItemClick(view, position);
    }
}
