/*
 * Clears headIconMode so the cropped image goes to the ID card preview, then shows the add-photo
 * dialog.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class IdCardPickListener implements View.OnClickListener {
	final GuiderInfoFragment fragment;

	IdCardPickListener(GuiderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.headIconMode = false;
		fragment.showPickDialog();
	}
}
