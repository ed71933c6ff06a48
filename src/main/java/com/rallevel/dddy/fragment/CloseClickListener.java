/*
 * Click listener that asks the activity hosting an OrderDetailFragment2 to handle back navigation,
 * skipping the call when getActivity() returns null.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 点击触发系统返回
 */
class CloseClickListener implements View.OnClickListener {
    final OrderDetailFragment2 fragment;

    CloseClickListener(OrderDetailFragment2 context) {
        this.fragment = context;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
