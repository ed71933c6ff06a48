/*
 * Forwards a tap on the logout row of SettingsFragment to the callback's onLogout after logging.
 * Without a callback set through setCallback, nothing else happens.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.util.LogUtil;

class LogoutListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LogoutListener(SettingsFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onClick(View view) {
        LogUtil.logError("");
        if (fragment.callback != null) {
            fragment.callback.onLogout();
        }
    }
}
