/*
 * Gesture callback for RecyclerItemClickListener: onSingleTapUp returns true so the detector
 * reports a completed tap, while long presses report nothing.
 */
package com.rallevel.dddy.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RecyclerItemClickListener clickListener;

	TapGestureListener(RecyclerItemClickListener recyclerItemClickListener) {
		clickListener = recyclerItemClickListener;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}
}
