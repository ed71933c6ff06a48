package com.rallevel.dddy.fragment;

import android.support.v4.app.aj;
import android.support.v4.app.o;
import android.support.v4.app.x;

import com.rallevel.dddy.net.SecondaryPageFactory;

class GuideMainPagerAdapter extends aj
{
	final GuideMainFragment fragment;

	GuideMainPagerAdapter(GuideMainFragment outerFragment, x fragmentManager)
	{
		super( fragmentManager);
		fragment = outerFragment;
	}

	@Override
	public o a(int i)
	{
		return SecondaryPageFactory.getPage( i);
	}

	@Override
	public int b()
	{
		return 3;
	}
}
