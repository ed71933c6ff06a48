/*
 * After each edit it sets the fragment's clear button and exchange button together. Both reflect
 * the same test: whether the trimmed text is non-empty.
 */
package com.rallevel.dddy.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button and enables the exchange button while the coupon code field holds text.
 */
class CouponCodeWatcher implements TextWatcher {
    final TouristCouponPayFragment fragment;

    CouponCodeWatcher(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
        // Trimming means input of only spaces hides the clear button and keeps exchange disabled,
        // even though the field is not empty.
        if (editable.toString().trim().length() > 0) {
            fragment.clearInputView.setVisibility(View.VISIBLE);
            fragment.exchangeButton.setEnabled(true);
        } else {
            fragment.clearInputView.setVisibility(View.GONE);
            fragment.exchangeButton.setEnabled(false);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
