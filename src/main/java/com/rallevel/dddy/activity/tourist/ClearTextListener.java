/*
 * Click handler that empties the activity's invitation code field and leaves every other field and
 * stored preference untouched.
 */
package com.rallevel.dddy.activity.tourist;

import android.view.View;

class ClearTextListener implements View.OnClickListener {

    final TouristInformationActivity activity;

    ClearTextListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.invitationCodeEdit.setText("");
    }
}
