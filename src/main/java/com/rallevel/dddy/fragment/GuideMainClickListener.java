/*
 * Back-button listener for the guide pager that calls showPreviousPage, which steps back one page
 * or leaves the screen from the first page.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 点击事件监听器
 */
class GuideMainClickListener implements View.OnClickListener
{
	final GuideMainFragment fragment;

	GuideMainClickListener(GuideMainFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.showPreviousPage();
	}
}
