package com.rallevel.dddy.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RecyclerItemClickListener clickListener;

	TapGestureListener(RecyclerItemClickListener paramRecyclerItemClickListener) {
		clickListener = paramRecyclerItemClickListener;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		return true;
	}
}
