/*
 * Click listener for the fragment's menu icon that opens the activity's main drawer, which
 * setupViews looks up once and passes in.
 */
package com.rallevel.dddy.order;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerOpenListener2 implements View.OnClickListener {
    final DrawerLayout drawer;
    final TouristOrderFragment fragment;

    DrawerOpenListener2(TouristOrderFragment fragment, DrawerLayout drawer) {
        this.fragment = fragment;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        drawer.openDrawer(3);
    }
}
