/*
 * Clears the invitation-code field of a GuiderInfoFragment when clicked, reaching the field
 * through its package-visible reference.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

// 清理推荐码的点击
class ClearExtraListener implements View.OnClickListener{

    final GuiderInfoFragment page;

    ClearExtraListener(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.invitationCodeEdit.setText("");
    }
}
