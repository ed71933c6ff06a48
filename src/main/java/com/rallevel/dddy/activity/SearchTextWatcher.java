/*
 * After each edit it posts message 2 to the activity's handler. Only when the trimmed text is
 * non-empty does it then post message 1. Both go into the same queue, so the handler sees them in
 * that order.
 */
package com.rallevel.dddy.activity;

import android.text.Editable;
import android.text.TextWatcher;

// 搜索省份、城市或支行：先恢复全部条目，有输入时再按输入筛选
class SearchTextWatcher implements TextWatcher {
    final BankDetailActivity activity;

    SearchTextWatcher(BankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.handler.sendEmptyMessage(2);
        // Whitespace-only input counts as empty, so only message 2 is sent.
        if (s.toString().trim().length() > 0) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
