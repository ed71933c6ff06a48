/*
 * Click handler that only dismisses the dialog passed in; LocationService uses it for the cancel
 * button.
 */
package com.rallevel.dddy.service;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final LocationService service;
	final AlertDialog dialog;

	DismissDialogListener(LocationService service, AlertDialog dialog) {
		this.service = service;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
