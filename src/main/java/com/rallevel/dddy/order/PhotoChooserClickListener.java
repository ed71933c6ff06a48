/*
 * Routes taps on the avatar chooser's items to ImageSourceCallback, passing the fragment along:
 * item 0 starts the camera path and item 1 the album path.
 */
package com.rallevel.dddy.order;

import android.content.DialogInterface;

import com.rallevel.dddy.util.ImageSourceCallback;

class PhotoChooserClickListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;

    PhotoChooserClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chooser has two items, so which is 0 or 1; any other value does nothing.
        switch (which) {
            case 0:
                ImageSourceCallback.takePhoto(profileFragment);
                break;
            case 1:
                ImageSourceCallback.pickFromAlbum(profileFragment);
                break;
        }
    }
}
