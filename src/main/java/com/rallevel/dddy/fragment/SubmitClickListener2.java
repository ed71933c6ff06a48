/*
 * Submit button handler; all checking and sending is done in ProfileEditFragment.submit().
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener{
    final ProfileEditFragment page;

    SubmitClickListener2(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.submit();
    }
}
