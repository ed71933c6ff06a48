/*
 * Runs after every edit of the exchange code field. Showing the clear button and enabling exchange
 * always happen together, and hiding and disabling likewise.
 */
package com.rallevel.dddy.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button and enables the exchange button while the exchange code field holds text.
 */
class ExchangeCodeWatcher implements TextWatcher {
    final CouponFragment fragment;

    ExchangeCodeWatcher(CouponFragment couponfragment) {
        fragment = couponfragment;
    }

    public void afterTextChanged(Editable editable) {
        // Spaces alone count as no code, so a blank-looking field never enables exchange or shows
        // the clear button.
        if(editable.toString().trim().length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.exchangeButton.setEnabled(true);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
            fragment.exchangeButton.setEnabled(false);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
