/*
 * Validates and submits a withdrawal when the submit button is tapped. It hides the keyboard,
 * reads seven trimmed fields, and stops with a toast and a page switch if any of them is empty. It
 * then checks the amount's format and compares it with the balance stored in preferences.
 * submitWithdraw is called only when every check passes, and each tap shows at most one toast.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.math.BigDecimal;

class WithdrawClickListener implements View.OnClickListener {
    final WithdrawFragment fragment;

    WithdrawClickListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden from both inputs before any check, so it closes even when
        // validation fails.
        KeyboardUtil.hideKeyboard(fragment.amountInput);
        KeyboardUtil.hideKeyboard(fragment.codeInput);
        String amountText = fragment.amountInput.getText().toString().trim();
        String holderNameText = fragment.holderName.getText().toString().trim();
        String cardNumberText = fragment.cardNumberText.getText().toString().trim();
        String bankNameText = fragment.bankNameText.getText().toString().trim();
        String provinceName = fragment.provinceText.getText().toString().trim();
        String cityName = fragment.cityText.getText().toString().trim();
        String branchName = fragment.branchText.getText().toString().trim();
        // An empty bank field shows a toast and moves the pager to page 5.
        if (TextUtils.isEmpty(amountText) || TextUtils.isEmpty(holderNameText) || TextUtils.isEmpty(cardNumberText) || TextUtils.isEmpty(bankNameText) || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(branchName)) {
            if (fragment.getActivity() != null) {
                ToastUtil.showCenterToast(fragment.getActivity(), "请完善银行卡信息");
            }
            if (fragment.lazyViewPager != null) {
                fragment.lazyViewPager.setCurrentItem(5);
            }
            return;
        }
        // An empty stored balance counts as zero here, so an amount of "10" then gets the
        // over-limit toast.
        String balanceText = PrefUtil.getString("balance", "");
        // The "." test must come before new BigDecimal, which throws on a lone dot.
        if (!amountText.equals(".") && !TextUtils.isEmpty(amountText)) {
            BigDecimal input = new BigDecimal(amountText);
            BigDecimal balance = TextUtils.isEmpty(balanceText) ? BigDecimal.ZERO : new BigDecimal(balanceText);
            if (!AmountValidator.isValidAmount(amountText)) {
                if (fragment.getActivity() != null) {
                    ToastUtil.showCenterToast(fragment.getActivity(), "请输入正确的金额");
                }
            } else if (input.compareTo(balance) > 0) {
                if (fragment.getActivity() != null) {
                    ToastUtil.showCenterToast(fragment.getActivity(), "超出本次可提现金额");
                }
            } else {
                // Reached only with all fields filled, an amount accepted by AmountValidator, and
                // an amount not above the balance.
                fragment.submitWithdraw();
            }
        } else if (fragment.getActivity() != null) {
            ToastUtil.showCenterToast(fragment.getActivity(), "请输入正确的金额");
        }
    }
}
