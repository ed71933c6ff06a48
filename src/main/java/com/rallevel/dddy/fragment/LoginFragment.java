/*
 * Shows the login screen. Its back button goes back through the host activity, and a tap on its
 * login button is handed to a LoginCallback that the host supplies.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

public class LoginFragment extends BaseTabFragment {

	private Button loginButton;

	/**
	 * Call this before the user can tap login, since LoginClickListener calls callback without a
	 * null check.
	 */
	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	LoginCallback callback;

	@Override
	public void setupViews() {
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(),
				R.layout.fragment_login, null);
		ImageView backView = (ImageView) rootView
				.findViewById(R.id.status_iv_back);
		TextView titleView = (TextView) rootView
				.findViewById(R.id.title_tv_title);
		TextView subtitleView = (TextView) rootView
				.findViewById(R.id.title_tv_subtitle);
		backView.setImageResource(R.mipmap.back_return);
		titleView.setText(ContextUtil.getString2(R.string.login));
		subtitleView.setVisibility(View.GONE);
		TouchAlphaUtil.attachTouchAlpha(backView);
		TextView finishView = (TextView) rootView
				.findViewById(R.id.status_tv_finish);
		finishView.setText("");
		backView.setOnClickListener(new LoginBackListener(this));
		// loginButton is found here and wired in setupViews, so createContentView must run first.
		loginButton = (Button) rootView
				.findViewById(R.id.fragment_login_btn_login);

		return rootView;
	}

}
