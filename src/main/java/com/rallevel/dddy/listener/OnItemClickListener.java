/*
 * Callback that receives a tapped child view and its adapter position.
 */
package com.rallevel.dddy.listener;

import android.view.View;

public abstract interface OnItemClickListener {
	public abstract void onItemClick(View view, int position);
}
