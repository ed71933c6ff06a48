/*
 * Routes a choice from the image source list to ImageSourceCallback, passing the fragment, which
 * is the object whose onActivityResult handles the picked image.
 */
package com.rallevel.dddy.fragment;

import android.content.DialogInterface;

import com.rallevel.dddy.util.ImageSourceCallback;

class PhotoSourceListener implements DialogInterface.OnClickListener{
    final ProfileEditFragment page;

    PhotoSourceListener(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0 picks from the album and 1 takes a photo, matching the order of the two-item list; any
        // other index does nothing.
        switch (which) {
            case 0:
                ImageSourceCallback.pickFromAlbum(page);
                break;
            case 1:
                ImageSourceCallback.takePhoto(page);
                break;
        }
    }
}
