/*
 * Stores the sound switch of SettingsFragment under isSound, true when checked, and shows a toast
 * for each change while the fragment is attached. The preference is written even when the fragment
 * is detached. SettingsFragment reads the same key with a default of true.
 */
package com.rallevel.dddy.fragment;

import android.widget.CompoundButton;

import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    SoundCheckListener(SettingsFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean open) {
        if (open) {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), "");
            }
            PrefUtil.putBoolean2("isSound", true);
        } else {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), "");
            }
            PrefUtil.putBoolean2("isSound", false);
        }
    }
}
