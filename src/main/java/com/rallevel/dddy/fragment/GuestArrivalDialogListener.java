/*
 * Click handler that the push handler puts on the order fragment's submit button for a type "4"
 * message. It shows a custom, non-cancelable confirmation dialog. Its cancel button only closes
 * the dialog, and its confirm button requests the main order's details through
 * ConfirmDialogListener2.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class GuestArrivalDialogListener implements View.OnClickListener {
    final PushMessageHandler handler;

    GuestArrivalDialogListener(PushMessageHandler pushMessageHandler) {
        this.handler = pushMessageHandler;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(handler.fragment.getActivity()).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite the custom view.
        dialog.show();
        View view = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_activity, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(view);
        Button btnCancel = (Button) view.findViewById(R.id.cancel_button);
        Button btnOK = (Button) view.findViewById(R.id.confirm_button);
        TextView messageText = (TextView) view.findViewById(R.id.message);
        messageText.setText("请确认拼团的游客都到达了再开始哦~");
        btnCancel.setOnClickListener(new DismissDialogListener(this, dialog));
        btnOK.setOnClickListener(new ConfirmDialogListener2(this, dialog));
        dialog.setCancelable(false);
    }
}
