/*
 * Handles the add-photo dialog's confirm button: it closes the dialog it was built with, then
 * opens the fragment's camera-or-album menu.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.view.View;

class PickDialogButtonListener implements View.OnClickListener {
	final GuiderInfoFragment fragment;
	final AlertDialog dialog;

	PickDialogButtonListener(GuiderInfoFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.showImageSourceMenu();
	}
}
