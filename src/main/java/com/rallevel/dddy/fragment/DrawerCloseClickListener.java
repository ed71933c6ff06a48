package com.rallevel.dddy.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Bound to the DrawerLayout given at construction. Each click calls drawer.openDrawer with 3.
 */
class DrawerCloseClickListener implements View.OnClickListener {

    final OrderListFragment2 owner;
    final DrawerLayout drawer;

    DrawerCloseClickListener(OrderListFragment2 owner, DrawerLayout drawer) {
        this.owner = owner;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {

        drawer.openDrawer(3);
    }
}
