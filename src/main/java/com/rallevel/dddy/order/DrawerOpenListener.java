/*
 * Opens the given drawer from its left edge on click. DrawerLayout throws if it holds no drawer
 * view with that gravity.
 */
package com.rallevel.dddy.order;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerOpenListener implements View.OnClickListener {
    final CitySceneryFragment parent;
    final DrawerLayout drawer;

    DrawerOpenListener(CitySceneryFragment parent, DrawerLayout drawer) {
        this.parent = parent;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        // 3 is Gravity.LEFT
        this.drawer.openDrawer(3);
    }
}
