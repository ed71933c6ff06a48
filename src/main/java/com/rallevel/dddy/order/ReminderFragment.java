/*
 * Shows the reminder centre layout, whose start-booking button sends the pager to page 1 through
 * ReminderClickListener. All the wiring happens in createContentView, so setupViews has nothing to
 * do.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.Button;

import com.rallevel.dddy.R;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.util.ContextUtil;

public class ReminderFragment extends BaseTabFragment {
	@Override
	public void setupViews() {
	}

	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_reminder_center, null);
		Button bookingButton = (Button) rootView.findViewById(R.id.b_start_booking);
		bookingButton.setOnClickListener(new ReminderClickListener(this));
		return rootView;
	}
}
