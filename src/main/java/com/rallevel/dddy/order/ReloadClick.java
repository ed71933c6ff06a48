/*
 * Reload-button listener that posts code 1, so the handler retries the guide request when the
 * network is up.
 */
package com.rallevel.dddy.order;

import android.view.View;

class ReloadClick implements View.OnClickListener {
    final GuideDetailPopup owner;

    ReloadClick(GuideDetailPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handler.sendEmptyMessage(1);
    }
}
