/*
 * Watches the verification-code field: shows its clear button while it has text and, on every
 * change, enables submit only when the code has at least four characters and the holder name, card
 * number, bank, province, city and branch are all non-empty, disabling it otherwise.
 */
package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SubmitStateWatcher implements TextWatcher {
    final BankCardBindFragment owner;

    SubmitStateWatcher(BankCardBindFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Show/hide clear button
        if (s.length() > 0) {
            owner.clearCodeButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearCodeButton.setVisibility(View.GONE);
        }

        // Update submit button state
        if (s.length() < 4 || TextUtils.isEmpty(owner.holderNameText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.accountEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.bankNameText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.provinceText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.cityText.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.branchText.getText().toString().trim())) {
            // Example: with all other fields filled, typing a fourth digit enables submit and
            // deleting it disables it again.
            owner.submitButton.setEnabled(false);
        } else {
            owner.submitButton.setEnabled(true);
        }
    }
}
