package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 登录页回退监听器
 */
class LoginBackListener implements View.OnClickListener {
	private final LoginFragment page;

	LoginBackListener(LoginFragment loginFragment) {
		this.page = loginFragment;
	}

	@Override
	public void onClick(View v) {
		// Back runs only while page.getActivity() is non-null; otherwise the click does nothing.
		if (page.getActivity() != null) {
			page.getActivity().onBackPressed();
		}
	}
}
