/*
 * Closes the name-editing popup when its close icon is tapped, through dismissPopup, which ignores
 * a null popup.
 */
package com.rallevel.dddy.order;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    CloseDialogClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        profileFragment.dismissPopup(profileFragment.popupWindow);
    }
}
