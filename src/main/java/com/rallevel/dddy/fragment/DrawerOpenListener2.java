/*
 * Opens the given DrawerLayout's drawer from the left edge when its view is clicked.
 */
package com.rallevel.dddy.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

/*
 * 打开侧边栏2监听器
 */
class DrawerOpenListener2 implements View.OnClickListener {
	private final MainPageFragment page;
	private final DrawerLayout drawer;

	DrawerOpenListener2(MainPageFragment mainPageFragment,
			DrawerLayout drawerLayout) {
		this.page = mainPageFragment;
		this.drawer = drawerLayout;
	}

	@Override
	public void onClick(View v) {
		// Gravity.LEFT picks the drawer attached at the left edge; DrawerLayout throws if no
		// drawer is there.
		drawer.openDrawer(Gravity.LEFT);
	}
}
