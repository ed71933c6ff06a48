/*
 * Forwards a tap on the about row of SettingsFragment to the host's callback. Nothing happens when
 * no callback has been set through setCallback.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.util.LogUtil;

class AboutListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AboutListener(SettingsFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.callback != null) {
            LogUtil.logError("");
            fragment.callback.onAbout();
        }
    }
}
