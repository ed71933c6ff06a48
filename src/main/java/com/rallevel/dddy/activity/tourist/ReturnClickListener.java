/*
 * Click handler that asks the activity to show its image-source dialog; it changes no state
 * itself.
 */
package com.rallevel.dddy.activity.tourist;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {

    final TouristInformationActivity activity;

    ReturnClickListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showImageSourceDialog();
    }
}
