/*
 * Reload button handler: it posts message 2 to the fragment's handler, which refetches the detail
 * when a network is available.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class RefreshListener implements View.OnClickListener {
    final GroupOrderFragment fragment;

    RefreshListener(GroupOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.sendEmptyMessage(2);
    }
}
