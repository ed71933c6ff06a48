/*
 * Makes a tap on the photo in IdentityPhotoFragment act like the Back key, skipping the call once
 * the fragment is detached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class PhotoBackListener implements View.OnClickListener {
    final IdentityPhotoFragment fragment;

    PhotoBackListener(IdentityPhotoFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
