/*
 * Click listener that sends a back press to the host activity of a ContactFragment, and does
 * nothing when the fragment has no activity.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final ContactFragment page;

    BackClickListener(ContactFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if(page.getActivity()!=null) {
            page.getActivity().onBackPressed();
        }
    }
}
