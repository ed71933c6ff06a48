/*
 * Switches BankDetailActivity's search bar between two looks as focus moves. With focus, the text
 * is left-aligned and the more icon replaces the search icon. On losing focus, the search icon
 * comes back and the edit text requests focus again.
 */
package com.rallevel.dddy.activity;

import android.view.Gravity;
import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final BankDetailActivity activity;
    FocusChangeListener(BankDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.searchEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            activity.searchIcon.setVisibility(View.GONE);
            activity.moreIcon.setVisibility(View.VISIBLE);
        } else {
            activity.searchEditText.requestFocus();
            activity.searchIcon.setVisibility(View.VISIBLE);
            activity.moreIcon.setVisibility(View.GONE);
        }
    }
}
