/*
 * Shows contactPicker whenever the watched text is non-empty and hides it otherwise. It then
 * enables submit only when the watched text has at least four characters and the amount, holder
 * name, card number, bank, province, city and branch fields are all non-empty. Unlike the amount
 * watcher, it sets the button state explicitly on every edit.
 */
package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CardNumberTextWatcher implements TextWatcher {
    final WithdrawFragment fragment;

    CardNumberTextWatcher(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            fragment.contactPicker.setVisibility(View.VISIBLE);
        } else {
            fragment.contactPicker.setVisibility(View.GONE);
        }
        // With every other field filled, three characters leave submit disabled and the fourth
        // enables it. The amount is tested without trimming.
        if (s.length() >= 4 && !TextUtils.isEmpty(fragment.amountInput.getText().toString()) && !TextUtils.isEmpty(fragment.holderName.getText().toString().trim()) && !TextUtils.isEmpty(fragment.cardNumberText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.bankNameText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.provinceText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.cityText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.branchText.getText().toString().trim())) {
            fragment.submitButton.setEnabled(true);
        } else {
            fragment.submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
