/*
 * On click, posts message 1 to the fragment's handler; the handler decides what follows.
 */
package com.rallevel.dddy.order;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final OrderListFragment fragment;

    RefreshClickListener2(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.handler.sendEmptyMessage(1);
    }
}
