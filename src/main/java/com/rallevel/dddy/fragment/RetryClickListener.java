/*
 * On click, posts message 1 to the order list fragment's handler, so the handler decides how to
 * retry.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    RetryClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.sendEmptyMessage(1);
    }
}
