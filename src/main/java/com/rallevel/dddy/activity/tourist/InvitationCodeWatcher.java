package com.rallevel.dddy.activity.tourist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the button that clears the invitation code while the field holds text.
 */
class InvitationCodeWatcher implements TextWatcher {
    final TouristInformationActivity activity;

    InvitationCodeWatcher(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.inviteClearView.setVisibility(View.VISIBLE);
        } else {
            activity.inviteClearView.setVisibility(View.GONE);
        }
    }
}
