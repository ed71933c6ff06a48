/*
 * Keeps the guide title in step with the pager: selecting pages 0 to 4 sets the owner's titleText
 * to that page's string, with page 0 restoring the entrance title, and any other position leaves
 * the title unchanged. The two scroll callbacks are empty.
 */
package com.rallevel.dddy.order;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.view.PageChangeListener;

class GuidePageChangeListener implements PageChangeListener {
	final GuideFragment owner;

	GuidePageChangeListener(GuideFragment guideFragment) { owner = guideFragment; }

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case 0:
				owner.titleText.setText(ContextUtil.getString2(R.string.guide_entrance));
				break;
			case 1:
				owner.titleText.setText(ContextUtil.getString2(R.string.flight));
				break;
			case 2:
				owner.titleText.setText(ContextUtil.getString2(R.string.train));
				break;
			case 3:
				owner.titleText.setText(ContextUtil.getString2(R.string.walk));
				break;
			case 4:
				owner.titleText.setText(ContextUtil.getString2(R.string.shopping));
				break;
			default:
				break;
		}
	}
}
