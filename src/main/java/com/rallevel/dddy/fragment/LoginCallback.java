/*
 * Lets the host react when LoginFragment's login button is tapped.
 */
package com.rallevel.dddy.fragment;

public interface LoginCallback {
	void onLoginClick();
}
