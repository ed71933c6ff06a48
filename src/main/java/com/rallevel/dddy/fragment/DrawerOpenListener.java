/*
 * Click listener bound to a DrawerLayout that slides its left-edge drawer open whenever the
 * attached view is clicked.
 */
package com.rallevel.dddy.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerOpenListener implements View.OnClickListener {
    final OrderFragment owner;
    final DrawerLayout drawer;

    DrawerOpenListener(OrderFragment orderFragment, DrawerLayout drawerLayout) {
        this.owner = orderFragment;
        this.drawer = drawerLayout;
    }

    @Override
    public void onClick(View view) {
        // 3 == Gravity.LEFT
        this.drawer.openDrawer(3);
    }
}
