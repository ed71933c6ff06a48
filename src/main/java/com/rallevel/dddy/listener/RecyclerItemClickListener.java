/*
 * Turns single taps on RecyclerView children into OnItemClickListener calls. Each intercepted
 * event is fed to a GestureDetector whose TapGestureListener reports only single tap-ups; when the
 * detector reports a finished tap over a child, that child and its adapter position go to the
 * listener.
 */
package com.rallevel.dddy.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements
		RecyclerView.OnItemTouchListener {

	private GestureDetector gestureDetector;
	private OnItemClickListener listener;

	public RecyclerItemClickListener(Context context,
			RecyclerView recyclerView,
			OnItemClickListener onItemClickListener) {
		listener = onItemClickListener;
		gestureDetector = new GestureDetector(context,
				new TapGestureListener(this));
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView,
			MotionEvent event) {
		// report a tap on the child under the touch point
		View child = recyclerView.findChildViewUnder(event.getX(),
				event.getY());
		if ((child != null) && (listener != null)
				&& (gestureDetector.onTouchEvent(event))) {
			listener.onItemClick(child,
					recyclerView.getChildAdapterPosition(child));
			// Returning true makes the RecyclerView send the rest of this gesture to this
			// listener's empty onTouchEvent instead of handling it itself.
			return true;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
	}
}
