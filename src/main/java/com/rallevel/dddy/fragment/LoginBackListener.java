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
		// Back runs only while page.d() is non-null; otherwise the click does nothing.
		if (page.d() != null) {
			page.d().onBackPressed();
		}
	}
}
