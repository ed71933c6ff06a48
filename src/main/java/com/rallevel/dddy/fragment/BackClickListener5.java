/*
 * Sends back-button taps on the personal info screen to the host activity's back handling, and
 * skips them while the fragment is detached.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 返回按钮监听器
 */
class BackClickListener5 implements View.OnClickListener
{
	final PersonalInfoFragment fragment;

	BackClickListener5(PersonalInfoFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onClick(View view)
	{
		if (fragment.getActivity() != null) {
			fragment.getActivity().onBackPressed();
		}
	}
}
