/*
 * Supplies the guide pager's pages by asking SecondaryPageFactory for the fragment at each
 * position, with a fixed count of three.
 */
package com.rallevel.dddy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.dddy.net.SecondaryPageFactory;

class GuideMainPagerAdapter extends FragmentPagerAdapter
{
	final GuideMainFragment fragment;

	GuideMainPagerAdapter(GuideMainFragment outerFragment, FragmentManager fragmentManager)
	{
		super( fragmentManager);
		fragment = outerFragment;
	}

	@Override
	public Fragment getItem(int i)
	{
		// FragmentPagerAdapter calls this only when the fragment manager does not yet hold a
		// fragment for the position.
		return SecondaryPageFactory.getPage( i);
	}

	@Override
	public int getCount()
	{
		return 3;
	}
}
