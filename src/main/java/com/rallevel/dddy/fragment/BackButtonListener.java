/*
 * Click listener that turns a tap into a back press on the fragment's activity, and does nothing
 * once the fragment is detached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final GroupOrderFragment fragment;

    BackButtonListener(GroupOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
