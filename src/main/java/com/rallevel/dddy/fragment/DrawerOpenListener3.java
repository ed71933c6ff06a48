/*
 * Click listener that opens the drawer of the DrawerLayout given to its constructor, using gravity
 * value 3, each time the bound view is clicked.
 */
package com.rallevel.dddy.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 点击时操作左侧（Gravity 3）抽屉
 */
class DrawerOpenListener3 implements View.OnClickListener {
    final OrderDetailFragment2 fragment;
    final DrawerLayout drawer;

    DrawerOpenListener3(OrderDetailFragment2 context, DrawerLayout drawer) {
        this.fragment = context;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        drawer.openDrawer(3);
    }
}
