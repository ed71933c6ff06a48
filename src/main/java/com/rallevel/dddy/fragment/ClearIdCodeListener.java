/*
 * Clears the ID-card number field of a GuiderInfoFragment on click by setting its text to an empty
 * string.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class ClearIdCodeListener implements View.OnClickListener{

    final GuiderInfoFragment page;

    ClearIdCodeListener(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.idCardEdit.setText("");
    }
}
