/*
 * Click listener that the push handler installs for the unarranged-order state; it triggers the
 * host activity's back press while the fragment is attached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final PushMessageHandler fragment;

    FinishActivityClickListener(PushMessageHandler pushMessageHandler) {
        this.fragment = pushMessageHandler;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragment.getActivity() != null) {
            fragment.fragment.getActivity().onBackPressed();
        }
    }
}
