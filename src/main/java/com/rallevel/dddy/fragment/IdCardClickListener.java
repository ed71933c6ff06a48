/*
 * ID card photo tap. It clears the avatar flag so the next upload is filed as the ID card picture,
 * then shows the hint dialog.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class IdCardClickListener implements View.OnClickListener {
    final ProfileEditFragment page;

    IdCardClickListener(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.uploadingHeadIcon = false;
        page.showIdCardDialog();
    }
}
