/*
 * Runs after every edit of the watched amount text on WithdrawFragment. It shows or hides the
 * clear button, then recomputes the submit button from the fragment's other fields. Last, it warns
 * by toast when the amount is malformed or larger than the stored balance. The warnings never
 * change the text or the button; WithdrawClickListener checks the amount again on tap.
 */
package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.math.BigDecimal;

class AmountTextWatcher implements TextWatcher {
    final WithdrawFragment fragment;

    AmountTextWatcher(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            fragment.closeButton.setVisibility(View.VISIBLE);
        } else {
            fragment.closeButton.setVisibility(View.GONE);
        }
        // Submit is disabled when the amount is empty or any of the seven other fields is empty
        // after trimming: holder name, card number, code, bank, province, city or branch.
        if (s.length() <= 0) {
            fragment.submitButton.setEnabled(false);
        } else if (!TextUtils.isEmpty(fragment.holderName.getText().toString().trim()) && !TextUtils.isEmpty(fragment.cardNumberText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.codeInput.getText().toString().trim()) && !TextUtils.isEmpty(fragment.bankNameText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.provinceText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.cityText.getText().toString().trim()) && !TextUtils.isEmpty(fragment.branchText.getText().toString().trim())) {
            // A code shorter than four characters leaves the button state untouched
            if (fragment.codeInput.getText().toString().trim().length() >= 4) {
                fragment.submitButton.setEnabled(true);
            }
        } else {
            fragment.submitButton.setEnabled(false);
        }
        String amountText = s.toString().trim();
        if (!TextUtils.isEmpty(amountText)) {
            // A lone "." is not empty but would make new BigDecimal throw, so it gets the
            // invalid-amount toast and the method returns before parsing.
            if (amountText.equals(".")) {
                if (fragment.getActivity() != null) {
                    ToastUtil.showCenterToast(fragment.getActivity(), "请输入正确的金额");
                }
                return;
            }
            // The balance comes from preferences under "balance". compareTo compares by value and
            // ignores scale, so an amount of "100.00" against a balance of "100" gives no warning,
            // while "100.01" does.
            String balanceText = PrefUtil.getString("balance", "");
            BigDecimal input = new BigDecimal(amountText);
            BigDecimal balance = new BigDecimal(balanceText);
            // The invalid-amount toast takes precedence, so each edit shows at most one of the two
            // warnings.
            if (!AmountValidator.isValidAmount(amountText)) {
                if (fragment.getActivity() != null) {
                    ToastUtil.showCenterToast(fragment.getActivity(), "请输入正确的金额");
                }
            } else if (input.compareTo(balance) > 0 && fragment.getActivity() != null) {
                ToastUtil.showCenterToast(fragment.getActivity(), "超出本次可提现金额");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
