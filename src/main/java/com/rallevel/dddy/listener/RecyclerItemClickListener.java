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
			RecyclerView paramRecyclerView,
			OnItemClickListener paramOnItemClickListener) {
		listener = paramOnItemClickListener;
		gestureDetector = new GestureDetector(context,
				new TapGestureListener(this));
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean paramBoolean) {
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView paramRecyclerView,
			MotionEvent paramMotionEvent) {
		// report a tap on the child under the touch point
		View localObject = paramRecyclerView.findChildViewUnder(paramMotionEvent.getX(),
				paramMotionEvent.getY());
		if ((localObject != null) && (listener != null)
				&& (gestureDetector.onTouchEvent(paramMotionEvent))) {
			listener.onItemClick(localObject,
					paramRecyclerView.getChildAdapterPosition(localObject));
			return true;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView paramRecyclerView, MotionEvent paramMotionEvent) {
	}
}
