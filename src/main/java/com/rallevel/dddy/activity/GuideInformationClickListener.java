/*
 * Click handler that calls goBack on GuideInformationActivity, leaving the activity to decide how
 * the screen is left.
 */
package com.rallevel.dddy.activity;

import android.view.View;

class GuideInformationClickListener implements View.OnClickListener {
    final GuideInformationActivity activity;
    GuideInformationClickListener(GuideInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
