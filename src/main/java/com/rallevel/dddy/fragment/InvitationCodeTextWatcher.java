package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 显示或隐藏清空推荐码的按钮
class InvitationCodeTextWatcher implements TextWatcher {
    final GuiderInfoFragment page;

    InvitationCodeTextWatcher(GuiderInfoFragment page) {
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
            page.clearCodeButton.setVisibility(View.VISIBLE);
        } else {
            page.clearCodeButton.setVisibility(View.GONE);
        }
    }
}
