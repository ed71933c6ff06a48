package com.rallevel.dddy.fragment;

import android.support.v4.view.dt;

import com.rallevel.dddy.util.ContextUtil;

/**
 * 页面滑动监听器
 */
class GuideMainPageListener implements dt
{
	final GuideMainFragment fragment;

	GuideMainPageListener(GuideMainFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void b(int i)
	{

	}

	@Override
	public void a(int i, float v, int i1)
	{

	}

	@Override
	public void a(int i)
	{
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
