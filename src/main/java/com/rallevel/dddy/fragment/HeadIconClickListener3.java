/*
 * Reports avatar taps on the personal info screen to the registered photo pick listener as action
 * 0; taps are ignored until setPhotoPickListener supplies a listener.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 头像点击监听器
 */
class HeadIconClickListener3 implements View.OnClickListener
{
	final PersonalInfoFragment fragment;

	HeadIconClickListener3(PersonalInfoFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onClick(View view)
	{
		if (fragment.photoPickListener != null) {
			fragment.photoPickListener.onPhotoAction(0);
		}
	}
}
