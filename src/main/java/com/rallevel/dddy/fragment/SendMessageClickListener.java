/*
 * Turns a click into empty message 1 on the fragment's handler, which decides what work follows.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final WithdrawFragment fragment;

    SendMessageClickListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.sendEmptyMessage(1);
    }
}
