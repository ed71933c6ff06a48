/*
 * Click listener that passes the fragment's scenicRegionName and scenicRegionDesc, read at click
 * time, to its ResultCallback, and does nothing if no callback is set.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 确认按钮点击 — 回调 callback
 */
class ConfirmClickListener implements View.OnClickListener {
    final OrderDetailFragment2 fragment;

    ConfirmClickListener(OrderDetailFragment2 context) {
        this.fragment = context;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onResult(fragment.scenicRegionName, fragment.scenicRegionDesc);
        }
    }
}
