/*
 * Click handler for an option dialog. It closes the dialog first, then calls the owner's action
 * chosen by option, so the dialog is gone before that action runs. Values outside 0 to 3 only
 * close the dialog.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

class OptionDialogClickListener implements View.OnClickListener {
    final OrderDetailFragment owner;
    final AlertDialog dialog;
    final int option;

    OptionDialogClickListener(OrderDetailFragment owner, AlertDialog dialog, int option) {
        this.owner = owner;
        this.dialog = dialog;
        this.option = option;
    }

    //(option={0确定结束,1取消预约订单,2开始服务,3确认到达})
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (option == 0) {
            owner.finishOrder();
        } else if (option == 1) {
            owner.cancelOrder();
        } else if (option == 2) {
            owner.startService();
        }else if (option == 3) {
            owner.confirmArrival();
        }
    }
}
