/*
 * Routes the image-source dialog's choice: item 0 opens the camera and item 1 opens the gallery,
 * both through ImageSourceCallback with the activity.
 */
package com.rallevel.dddy.activity.tourist;

import android.content.DialogInterface;

import com.rallevel.dddy.util.ImageSourceCallback;

class DialogChoiceListener implements DialogInterface.OnClickListener {

    final TouristInformationActivity activity;

    DialogChoiceListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ImageSourceCallback.openCamera(activity);
                break;

            case 1:
                ImageSourceCallback.openGallery(activity);
                break;

            // Any other index, such as a dialog button's negative value, does nothing.
            default:
                break;
        }
    }
}
