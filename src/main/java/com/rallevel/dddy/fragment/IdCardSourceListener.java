/*
 * Clears headIconMode so the image goes to the ID card preview, and opens the camera-or-album menu
 * without the add-photo dialog.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class IdCardSourceListener implements View.OnClickListener {
	final GuiderInfoFragment fragment;

	IdCardSourceListener(GuiderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.headIconMode = false;
		fragment.showImageSourceMenu();
	}
}
