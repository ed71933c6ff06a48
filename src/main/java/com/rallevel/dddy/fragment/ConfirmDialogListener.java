/*
 * Opens a confirmation dialog from the dialog_switch_car layout when the action button is tapped.
 * The yes button only dismisses it. The cancel button calls the fragment's cancelOrder and then
 * dismisses.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class ConfirmDialogListener implements View.OnClickListener {
    final GroupOrderFragment fragment;

    ConfirmDialogListener(GroupOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
        // show() runs before the window content is replaced, so the custom view goes into the
        // dialog's existing window; the transparent background leaves only the layout's own
        // drawing visible.
        alertDialog.show();
        View rootView = View.inflate(ContextUtil.getAppContext(), R.layout
                .dialog_switch_car, null);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setContentView(rootView);
        Button yesButton = (Button) rootView.findViewById(R.id.btn_yes);
        Button cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        TextView contentText = (TextView) rootView.findViewById(R.id
                .text_content);
        contentText.setText("请确认拼团的游客都到达了再开始哦~");
        yesButton.setOnClickListener(new DialogDismissListener(this,alertDialog));
        cancelButton.setOnClickListener(new CancelConfirmListener(this,alertDialog));
        // With cancelable off, back presses and outside taps are ignored, so only the two buttons
        // can close the dialog.
        alertDialog.setCancelable(false);
    }
}
