/*
 * On every edit it posts message 2 to the fragment's handler, then message 1 only if the trimmed
 * text is non-empty. Both go into the same queue and are handled in that order.
 */
package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextWatcher;

// 搜索银行：先恢复全部银行，有输入时再按输入筛选
class BankSearchTextWatcher implements TextWatcher {
    final BankSearchFragment fragment;

    BankSearchTextWatcher(BankSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.handler.sendEmptyMessage(2);
        // Text made only of spaces counts as empty, so only message 2 is sent.
        if (s.toString().trim().length() > 0) {
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
