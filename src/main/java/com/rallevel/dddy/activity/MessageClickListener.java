/*
 * Click handler that sends message 3 to BankDetailActivity's handler and leaves the handling to
 * it.
 */
package com.rallevel.dddy.activity;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final BankDetailActivity activity;
    MessageClickListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(3);
    }
}
