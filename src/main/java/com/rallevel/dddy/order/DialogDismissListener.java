/*
 * Cancels the booking-time choice by closing the dialog it was built with, leaving the owning
 * fragment's fields untouched.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

/**
 * 预约时间选择取消
 */
class DialogDismissListener implements View.OnClickListener {
    final BookingFragment owner;
    final AlertDialog dialog;
    
    DialogDismissListener(BookingFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
