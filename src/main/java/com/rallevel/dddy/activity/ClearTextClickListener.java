/*
 * Empties BankDetailActivity's search box whenever the bound view is clicked, by setting its text
 * to the empty string.
 */
package com.rallevel.dddy.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final BankDetailActivity activity;
    ClearTextClickListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
