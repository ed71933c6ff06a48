/*
 * Click listener that ends the given order plan activity whenever the view it is attached to is
 * clicked.
 */
package com.rallevel.dddy.activity;

import android.view.View;

/**
 * 关闭页面
 */
class OrderPlanCloseClickListener implements View.OnClickListener {
    /**
     * Held so each click finishes the same activity instance.
     */
    final OrderPlanActivity activity;

    OrderPlanCloseClickListener(OrderPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
