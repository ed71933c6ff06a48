/*
 * Supplies GuideFragment's pager with exactly five pages built by ContentPageFactory from their
 * position; that count matches the positions goBack and the title listener handle.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.dddy.net.ContentPageFactory;

class GuidePagerAdapter extends FragmentPagerAdapter {
	final GuideFragment owner;

	public GuidePagerAdapter(GuideFragment owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Fragment getItem(int arg0) {
		return ContentPageFactory.getPage(arg0);
	}
}
