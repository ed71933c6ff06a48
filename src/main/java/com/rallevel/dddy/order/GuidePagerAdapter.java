package com.rallevel.dddy.order;

import android.support.v4.app.aj;
import android.support.v4.app.o;
import android.support.v4.app.x;

import com.rallevel.dddy.net.ContentPageFactory;

class GuidePagerAdapter extends aj {
	final GuideFragment owner;

	public GuidePagerAdapter(GuideFragment owner, x fm) {
		super(fm);
		this.owner = owner;
	}

	/**
	 * Returns 5; goBack and the title switch handle exactly positions 0 to 4.
	 */
	@Override
	public int b() {
		return 5;
	}

	/**
	 * Each page comes from ContentPageFactory by its position.
	 */
	@Override
	public o a(int arg0) {
		return ContentPageFactory.getPage(arg0);
	}
}
