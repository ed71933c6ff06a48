/*
 * Closes the logout confirmation dialog built by SlideMenuFragment.showConfirmDialog, leaving
 * preferences and the menu untouched.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SlideMenuFragment fragment;

    final AlertDialog dialog;

    DialogCancelListener(SlideMenuFragment baseTabFragment, AlertDialog dialog) {
        this.fragment = baseTabFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
