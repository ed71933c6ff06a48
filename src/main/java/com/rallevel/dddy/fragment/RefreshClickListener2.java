/*
 * A refresh click sends message 1, so AccountHandler requests the details again when a network is
 * available.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener{
	final AccountFragment outer;
	RefreshClickListener2(AccountFragment route){
		outer = route;
	}
	@Override
	public void onClick(View v) {
		outer.handler.sendEmptyMessage(1);
	}
}
