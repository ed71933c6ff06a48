/*
 * Click listener that asks the order fragment's host activity to handle a back press, and does
 * nothing once the fragment has no activity.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BackPressClickListener2 implements View.OnClickListener {
    final PushMessageHandler fragment;

    BackPressClickListener2(PushMessageHandler pushMessageHandler) {
        this.fragment = pushMessageHandler;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragment.getActivity() != null) {
            fragment.fragment.getActivity().onBackPressed();
        }
    }
}
