/*
 * Routes a back-button click to GuideFragment.goBack, which picks the page to return to.
 */
package com.rallevel.dddy.order;

import android.view.View;

class GuideBackListener implements View.OnClickListener {
	final GuideFragment owner;

	GuideBackListener(GuideFragment guideFragment) { owner = guideFragment; }

	@Override
	public void onClick(View v) {
		owner.goBack();
	}
}
