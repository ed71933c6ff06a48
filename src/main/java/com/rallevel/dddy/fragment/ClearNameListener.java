/*
 * Empties the name field of a GuiderInfoFragment on click by setting its text to an empty string.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

// 清空姓名
class ClearNameListener implements View.OnClickListener{

    final GuiderInfoFragment page;

    ClearNameListener(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.nameEdit.setText("");
    }
}
