/*
 * Jumps ReminderFragment's lazyViewPager straight to page 1 on click, whatever the current page,
 * and ignores the click while the pager is null.
 */
package com.rallevel.dddy.order;

import android.view.View;

class ReminderClickListener implements View.OnClickListener {
	final ReminderFragment owner;

	ReminderClickListener(ReminderFragment reminderFragment) { owner = reminderFragment; }

	@Override
	public void onClick(View v) {
		if (owner.lazyViewPager != null) {
			owner.lazyViewPager.setCurrentItem(1);
		}
	}
}
