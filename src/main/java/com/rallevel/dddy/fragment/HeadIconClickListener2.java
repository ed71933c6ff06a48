/*
 * Head icon tap. It marks the next picked image as the avatar, then opens the album-or-camera
 * chooser.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class HeadIconClickListener2 implements View.OnClickListener{
    final ProfileEditFragment page;

    HeadIconClickListener2(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.uploadingHeadIcon = true;
        page.showPhotoSourceDialog();
    }
}
