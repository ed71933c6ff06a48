/*
 * Close-button listener that asks GuideDetailPopup to dismiss the PopupWindow it was created with.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClick implements View.OnClickListener {
    final GuideDetailPopup owner;
    final PopupWindow popup;

    PopupDismissClick(GuideDetailPopup owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup(popup);
    }
}
