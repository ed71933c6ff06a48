/*
 * Shows a custom dialog on click. The AlertDialog is shown first, then its window gets a
 * transparent background and an inflated layout as content. The layout's button is wired to
 * DismissDialogClickListener2.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.rallevel.dddy.util.ContextUtil;

class ShowDialogClickListener implements View.OnClickListener {
    final WithdrawFragment fragment;

    ShowDialogClickListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        View view = View.inflate(ContextUtil.getAppContext(), 2130968618, null);//自定义dialog
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(view);
        ((Button) view.findViewById(2131624093)).setOnClickListener(new DismissDialogClickListener2(this, dialog));
        // Non-cancelable, so back presses and outside taps leave the dialog open.
        dialog.setCancelable(false);
    }
}
