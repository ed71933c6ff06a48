/*
 * Handles the button inside the ID card hint dialog. It closes that dialog, then opens the
 * album-or-camera chooser, and uploadingHeadIcon is still false, so the chosen image is filed as
 * the ID card picture.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final ProfileEditFragment page;
    final AlertDialog dialog;

    DialogButtonListener(ProfileEditFragment page, AlertDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.showPhotoSourceDialog();
    }
}
