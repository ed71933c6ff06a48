/*
 * Retry button listener that sends message 0, so PersonalInfoHandler checks the network and
 * requests the personal info again.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 重试按钮监听器
 */
class RetryClickListener2 implements View.OnClickListener
{
	final PersonalInfoFragment fragment;

	RetryClickListener2(PersonalInfoFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.handler .sendEmptyMessage(0);
	}
}
