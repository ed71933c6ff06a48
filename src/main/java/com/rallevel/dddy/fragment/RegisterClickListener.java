/*
 * Handles the register button by going back through the host activity, only while the fragment has
 * one.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 注册点击监听
 */
class RegisterClickListener implements View.OnClickListener {
	private final RegisterFragment page;

	RegisterClickListener(RegisterFragment registerFragment) {
		this.page = registerFragment;
	}

	@Override
	public void onClick(View v) {
		if (page.getActivity() != null) {
			page.getActivity().onBackPressed();
		}
	}
}
