/*
 * Click listener that reaches the fragment through the handler it holds and triggers a back press
 * on that fragment's activity, if it is still attached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final OrderStatusHandler handler;

    BackPressListener(OrderStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler.fragment.getActivity() != null) {
            handler.fragment.getActivity().onBackPressed();
        }
    }
}
