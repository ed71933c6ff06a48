/*
 * Makes the back button in SettingsFragment's title bar act like the system Back key, doing
 * nothing once the fragment is detached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsBackListener(SettingsFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
