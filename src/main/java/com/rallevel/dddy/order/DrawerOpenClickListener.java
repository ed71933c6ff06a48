/*
 * Opens the left drawer of the DrawerLayout passed at construction each time the bound view is
 * clicked.
 */
package com.rallevel.dddy.order;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {

    final TouristCouponPayFragment page;

    final DrawerLayout drawer;

    DrawerOpenClickListener(TouristCouponPayFragment page, DrawerLayout drawer) {
        this.page = page;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        // DrawerLayout throws if it has no drawer laid out with a matching left gravity.
        drawer.openDrawer(Gravity.LEFT);
    }
}
