/*
 * Close action for finished orders: it stores a boolean preference as true, then finishes the host
 * activity if the fragment is still attached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.util.PrefUtil;

class CloseListener implements View.OnClickListener {
    final GroupOrderFragment fragment;

    CloseListener(GroupOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PrefUtil.putBoolean2("", true);
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
