package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 显示或隐藏清空姓名的按钮
class NameTextWatcher implements TextWatcher {
    final GuiderInfoFragment page;

    NameTextWatcher(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            page.clearNameButton.setVisibility(View.VISIBLE);
        } else {
            page.clearNameButton.setVisibility(View.GONE);
        }
    }
}
