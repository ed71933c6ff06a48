package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * The back button is passed to the host activity's onBackPressed. It does nothing when getActivity() is
 * null.
 */
class BackClickListener3 implements View.OnClickListener{
	final OrderListFragment outer;
	BackClickListener3(OrderListFragment route){
		outer = route;
	}
	@Override
	public void onClick(View v) {
	
			if (outer.getActivity() != null) {
				outer.getActivity().onBackPressed();
			}

	}
}
