/*
 * Moves the pager inherited by LocationFragment one page forward when the button is tapped, and
 * does nothing if that pager reference is null.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 下一页按钮监听器
 */
class NextPageClickListener2 implements View.OnClickListener
{
	final LocationFragment fragment;

	NextPageClickListener2(LocationFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onClick(View v)
	{
		// 切换到下一页
		if (fragment.viewPager != null)
		{
			fragment.viewPager .setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
		}
	}
}
