/*
 * Closes the agreement popup by passing the activity's current popupWindow, created by
 * ShowAgreementClickListener, to its dismissPopup method.
 */
package com.rallevel.dddy.activity.tourist;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {

    final ShowAgreementClickListener owner;

    ClosePopupClickListener(ShowAgreementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dismissPopup(owner.activity.popupWindow);
    }
}
