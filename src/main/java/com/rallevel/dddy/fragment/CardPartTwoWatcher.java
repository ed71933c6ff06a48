/*
 * Moves focus to cardPartThree once the second field holds exactly four characters, the length of
 * the middle part in AmountValidator's card pattern. Any other length leaves focus unchanged.
 */
package com.rallevel.dddy.fragment;

import android.text.Editable;
import android.text.TextWatcher;

// 导游证号第二段填满后转到第三段
class CardPartTwoWatcher implements TextWatcher {
    final GuideCardFragment outer;

    CardPartTwoWatcher(GuideCardFragment outer) {
        this.outer = outer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 4) {
            outer.cardPartThree.requestFocus();
        }
    }
}
