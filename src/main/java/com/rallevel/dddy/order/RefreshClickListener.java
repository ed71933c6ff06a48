/*
 * On click, posts message 11 to the fragment handler, so the refresh runs as a queued message.
 */
package com.rallevel.dddy.order;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CitySceneryFragment parent;

    RefreshClickListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.handler.sendEmptyMessage(11);
    }
}
