/*
 * Checks the withdraw form again after every edit of the amount field. It toggles the clear button
 * and enables submit only when both the amount and the verification code are filled. It warns with
 * centered toasts when the amount is malformed or larger than the cached balance.
 */
package com.rallevel.dddy.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.math.BigDecimal;

class WithdrawAmountWatcher implements TextWatcher {
    final WithdrawFragment fragment;

    WithdrawAmountWatcher(WithdrawFragment withdrawfragment) {
        fragment = withdrawfragment;
    }

    public void afterTextChanged(Editable editable) {
        if(editable.length() > 0)
         fragment.clearAmountButton.setVisibility(View.VISIBLE);
        else
        {
         fragment.clearAmountButton.setVisibility(View.GONE);
        }
        // Submit needs a non-empty amount and a trimmed code of at least 4 characters. Example:
        // amount "10" with code "123" stays disabled, and code "1234" enables it. The amount
        // length is untrimmed, so spaces count.
        if(editable.length() > 0 && fragment.codeInput.getText().toString().trim().length() >= 4)
         fragment.submitButton.setEnabled(true);
        else
         fragment.submitButton.setEnabled(false);
        String s = editable.toString().trim();
        // After trimming, an empty field or a lone "." gives the malformed amount toast, so
        // clearing the field shows it too.
        if(!s.equals(".") && !TextUtils.isEmpty(s))
        {
            String s1 = PrefUtil.getString("balance", "");
            // Both BigDecimals are built before isValidAmount runs. Text they cannot parse, such
            // as "abc" or an empty cached balance, throws NumberFormatException here.
            BigDecimal bigdecimal = new BigDecimal(s);
            BigDecimal bigdecimal1 = new BigDecimal(s1);
            if(!AmountValidator.isValidAmount(s))
            {
                if(fragment.getActivity() != null)
                 ToastUtil.showCenterToast(fragment.getActivity(), "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u91D1\u989D");
            } else
            if(bigdecimal.compareTo(bigdecimal1) > 0 && fragment.getActivity() != null)
             ToastUtil.showCenterToast(fragment.getActivity(), "\u8D85\u51FA\u672C\u6B21\u53EF\u63D0\u73B0\u91D1\u989D");
        } else
        if(fragment.getActivity() != null)
         ToastUtil.showCenterToast(fragment.getActivity(), "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u91D1\u989D");
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
