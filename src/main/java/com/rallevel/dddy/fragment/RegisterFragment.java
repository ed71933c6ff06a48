/*
 * Builds the registration screen from its layout, setting the title and the touch-alpha back
 * button, and wires the register button in setupViews.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

public class RegisterFragment extends BaseTabFragment {

	private Button registerButton;

	@Override
	public void setupViews() {
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	@Override
	public View createContentView() {
		// Inflated with the application context and no parent view; rootView is an inherited
		// field.
		rootView = View.inflate(ContextUtil.getAppContext(),
				R.layout.fragment_register, null);
		// registerButton is found here and used in setupViews, so createContentView must run
		// before setupViews.
		registerButton = (Button) rootView
				.findViewById(R.id.fragment_register_btn_register);
		TextView titleView = (TextView) rootView
				.findViewById(R.id.title_tv_title);
		titleView.setText(ContextUtil.getString2(R.string.register_title));
		ImageView backView = (ImageView) rootView
				.findViewById(R.id.status_iv_back);
		TouchAlphaUtil.attachTouchAlpha(backView);
		// Back and register clicks both end in onBackPressed, and only while getActivity() is non-null.
		backView.setOnClickListener(new RegisterBackListener(this));

		return rootView;
	}

}
