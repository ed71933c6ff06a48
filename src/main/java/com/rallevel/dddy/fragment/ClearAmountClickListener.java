/*
 * Empties the amount field on click. Setting the text to "" runs any text watcher on that field
 * with empty text.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class ClearAmountClickListener implements View.OnClickListener {
    final WithdrawFragment fragment;

    ClearAmountClickListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.amountInput.setText("");
    }
}
