/*
 * Makes the close button of IdentityPhotoFragment act like the Back key; nothing happens once the
 * fragment is no longer attached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class PhotoCloseListener implements View.OnClickListener {
    final IdentityPhotoFragment fragment;

    PhotoCloseListener(IdentityPhotoFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
