/*
 * Closes BankDetailActivity by calling finish whenever the bound view is clicked.
 */
package com.rallevel.dddy.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BankDetailActivity activity;
    FinishClickListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
