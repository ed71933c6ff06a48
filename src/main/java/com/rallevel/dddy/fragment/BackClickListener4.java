/*
 * Click listener tied to an OrderDetailFragment2 that triggers the host activity's back handling,
 * and does nothing while the fragment has no activity.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 返回键点击监听器（订单详情页）
 * 触发系统返回
 */
class BackClickListener4 implements View.OnClickListener {
    final OrderDetailFragment2 fragment;

    BackClickListener4(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
