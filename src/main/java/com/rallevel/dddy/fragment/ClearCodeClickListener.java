/*
 * Empties codeInput on click. Setting the text to "" runs any text watcher on that field with
 * empty text.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {
    final WithdrawFragment fragment;

    ClearCodeClickListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.codeInput.setText("");
    }
}
