/*
 * On click, asks the fragment to request an SMS code and then starts its countdown, in that order.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final WithdrawFragment fragment;

    RefreshClickListener3(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestSmsCode();
        fragment.startCountdown();
    }
}
