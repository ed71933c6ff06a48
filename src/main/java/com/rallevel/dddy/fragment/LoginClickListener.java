/*
 * Forwards a login-button tap to the callback set on LoginFragment, so that callback must be set
 * before the first tap.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	private final LoginFragment page;

	LoginClickListener(LoginFragment loginFragment) {
		this.page = loginFragment;
	}

	@Override
	public void onClick(View v) {
		page.callback.onLoginClick();
	}
}
