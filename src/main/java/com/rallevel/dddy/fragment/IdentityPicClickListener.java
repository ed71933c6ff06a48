/*
 * Reports identity picture taps on the personal info screen to the registered photo pick listener
 * as action 1; taps are ignored until setPhotoPickListener supplies a listener.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 身份证图片点击监听器
 */
class IdentityPicClickListener implements View.OnClickListener
{
	final PersonalInfoFragment fragment;

	IdentityPicClickListener(PersonalInfoFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onClick(View view)
	{
		if (fragment.photoPickListener != null) {
			fragment.photoPickListener.onPhotoAction(1);
		}
	}
}
