package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 注册回退监听器
 */
class RegisterBackListener implements View.OnClickListener {
	private final RegisterFragment page;

	RegisterBackListener(RegisterFragment registerFragment) {
		this.page = registerFragment;
	}

	@Override
	public void onClick(View v) {
		// Back runs only while page.getActivity() is non-null; otherwise the click does nothing.
		if (page.getActivity() != null) {
			page.getActivity().onBackPressed();
		}
	}
}
