/*
 * Back arrow handler for the profile edit page. It passes a click to the host activity's back
 * handling, but only while the fragment is attached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ProfileEditFragment page;

    BackClickListener2(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.getActivity() != null) {
            page.getActivity().onBackPressed();
        }
    }
}
