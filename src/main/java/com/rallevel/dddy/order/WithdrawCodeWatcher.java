/*
 * Runs after every edit of the verification code field. The clear button follows the field's raw
 * length, while the submit button depends on this field and on the fragment's amountInput.
 */
package com.rallevel.dddy.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the code clear button and the submit button in step with the verification code field.
 */
class WithdrawCodeWatcher implements TextWatcher {
    final WithdrawFragment fragment;

    WithdrawCodeWatcher(WithdrawFragment withdrawfragment) {
        fragment = withdrawfragment;
    }

    public void afterTextChanged(Editable editable) {
        // Raw length is used for the clear button, so a field of spaces still shows it. Trim
        // removes only outer spaces, so "12 3" counts as four characters for submit.
        if(editable.length() > 0)
         fragment.clearCodeButton.setVisibility(View.VISIBLE);
        else
         fragment.clearCodeButton.setVisibility(View.GONE);
        // Same rule as WithdrawAmountWatcher: an amount and at least four code characters.
        if(editable.toString().trim().length() >= 4 && fragment.amountInput.getText().length() > 0)
         fragment.submitButton.setEnabled(true);
        else
         fragment.submitButton.setEnabled(false);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
