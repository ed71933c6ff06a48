/*
 * Attached to AppraiseFragment's rating bar but does nothing on change; submit reads the rating
 * from the bar directly.
 */
package com.rallevel.dddy.order;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
	final AppraiseFragment owner;

	RatingChangeListener(AppraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
	}
}
