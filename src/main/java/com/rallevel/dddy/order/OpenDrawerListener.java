/*
 * Header menu-icon handler used when flag is 0; each tap opens the DrawerLayout that
 * OrderStatusFragment.initHeader found in TouristHomeActivity.
 */
package com.rallevel.dddy.order;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class OpenDrawerListener implements View.OnClickListener {

    final OrderStatusFragment fragment;
    final DrawerLayout drawerLayout;

    OpenDrawerListener(OrderStatusFragment orderStatusFragment, DrawerLayout drawerLayout) {
        this.fragment = orderStatusFragment;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onClick(View v) {
        drawerLayout.openDrawer(3);
    }
}
