/*
 * Toggles the given view after every edit: visible when the field holds any character, gone when
 * it is empty. It tests raw length, so a single space shows the button.
 */
package com.rallevel.dddy.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框有内容时显示清空按钮，没有内容时隐藏
 */
public class ClearButtonWatcher implements TextWatcher {
    private final View clearButton;

    public ClearButtonWatcher(View clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
