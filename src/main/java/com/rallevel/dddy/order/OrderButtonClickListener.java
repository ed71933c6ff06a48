/*
 * Handles the title-bar Cancel text. It cancels the order this fragment placed; failing that, an
 * order id persisted earlier; and with neither it simply leaves the screen.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.util.PrefUtil;

class OrderButtonClickListener implements View.OnClickListener {
    final TouristOrderFragment fragment;

    OrderButtonClickListener(TouristOrderFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.placedOrderId)) {
            fragment.cancelOrder(fragment.placedOrderId);
        } else {
            // handleOrderResult persists "poid" after a successful placement, so this id can come
            // from an earlier placement.
            String poid = PrefUtil.getString("poid", "");
            if (!TextUtils.isEmpty(poid)) {
                fragment.cancelOrder(poid);
            } else {
                fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }
}
