/*
 * Sets the guide screen's title to match the page selected in the three-page pager; scroll
 * callbacks are ignored.
 */
package com.rallevel.dddy.fragment;

import android.support.v4.view.ViewPager;

import com.rallevel.dddy.util.ContextUtil;

/**
 * 页面滑动监听器
 */
class GuideMainPageListener implements ViewPager.OnPageChangeListener
{
	final GuideMainFragment fragment;

	GuideMainPageListener(GuideMainFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onPageScrollStateChanged(int i)
	{

	}

	@Override
	public void onPageScrolled(int i, float v, int i1)
	{

	}

	@Override
	public void onPageSelected(int i)
	{
		// Positions outside 0 to 2 leave the title unchanged, and the title shown before any page
		// change is the one set in createContentView.
		switch (i)
		{
			case 0:
				fragment.titleView.setText(ContextUtil.getString2(2131165335));
				break;
			case 1:
				fragment.titleView.setText(ContextUtil.getString2(2131165395));
				break;
			case 2:
				fragment.titleView.setText(ContextUtil.getString2(2131165405));
				break;
			default:
				break;
		}
	}
}
