/*
 * Click listener on a member row's action link. It starts OrderPlanActivity and passes the
 * fragment's scenic region name and description, plus an ACTIVITY_FLAG of true.
 */
package com.rallevel.dddy.fragment;

import android.content.Intent;
import android.view.View;

import com.rallevel.dddy.activity.OrderPlanActivity;

class OpenOrderPlanListener2 implements View.OnClickListener {
    final OrderFragment fragment;

    OpenOrderPlanListener2(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from getActivity(), so the fragment must be attached when the click
        // happens.
        Intent intent = new Intent(fragment.getActivity(), OrderPlanActivity.class);
        intent.putExtra("scenicRegionName", fragment.scenicRegionName);
        intent.putExtra("scenicRegionDesc", fragment.scenicRegionDesc);
        intent.putExtra("ACTIVITY_FLAG", true);
        fragment.startActivity(intent);
    }
}
