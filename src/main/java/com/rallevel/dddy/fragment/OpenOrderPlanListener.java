/*
 * Click listener that opens OrderPlanActivity for the order held by a GroupOrderFragment. It
 * passes createTime as ctime, plus scenicRegionName, productDesc and productName, and sets
 * ACTIVITY_FLAG to false.
 */
package com.rallevel.dddy.fragment;

import android.content.Intent;
import android.view.View;

import com.rallevel.dddy.activity.OrderPlanActivity;

/**
 * 查看订单行程
 */
class OpenOrderPlanListener implements View.OnClickListener {
    final GroupOrderFragment fragment;

    OpenOrderPlanListener(GroupOrderFragment fragment_par) {
        fragment = fragment_par;
    }

    @Override
    public void onClick(View v) {
        // The intent uses the fragment's activity as its context but is started through the
        // fragment itself.
        Intent intent = new Intent(fragment.getActivity(), OrderPlanActivity.class);
        intent.putExtra("ctime", fragment.createTime);
        intent.putExtra("scenicRegionName", fragment.scenicRegionName);
        intent.putExtra("productDesc", fragment.productDesc);
        intent.putExtra("productName", fragment.productName);
        intent.putExtra("ACTIVITY_FLAG", false);
        fragment.startActivity(intent);
    }
}
