/*
 * Screen with a web view, a resend button and a loading animation. Each time it becomes visible to
 * the user it starts a one-second countdown, starts the application's location client and stores
 * "locationTag" as "1" in preferences. CountdownTask posts ticks from a Timer thread to
 * CountdownHandler. CountdownHandler updates resendButton and cancels the timer at zero, sharing
 * countdownSeconds, timer and timerTask with this fragment. The resend button moves the enclosing
 * pager to the next page.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallevel.dddy.R;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LocationFragment extends BaseTabFragment
{
	private WebView webView;
	Button resendButton;

	RelativeLayout contentLayout;
	ImageView loadingIcon;

	/**
	 * Seconds left on the resend countdown; CountdownHandler decrements it and sets it back to 5
	 * at zero.
	 */
	int countdownSeconds = 5;

	Handler handler = new CountdownHandler( this);
	Timer timer;
	TimerTask timerTask;

	protected void startCountdown()
	{
		timer = new Timer();
		timerTask = new CountdownTask( this);
		// There is no initial delay, so the first tick arrives at once and the rest follow every
		// 1000 ms.
		timer.schedule( timerTask, 0, 1000);
	}

	@Override
	public void setupViews()
	{
		resendButton .setOnClickListener(new NextPageClickListener2(this));
		webView .loadUrl("");
		webView.setWebViewClient( new WebPageClient( this ));

	}

	@Override
	public View createContentView()
	{
		rootView = View.inflate(ContextUtil.getAppContext(), 2130968663, null);
		initViews();
		return rootView;
	}
	private void initViews()
	{
		resendButton = (Button) rootView .findViewById(R.id.viewpage_button_resend);
		webView = (WebView)rootView.findViewById(R.id.view_webView);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_progress);
		loadingIcon = (ImageView) rootView
				.findViewById(R.id.img_progress_icon);

		AnimationUtils2.playFrameAnimation(loadingIcon,
				2130837618);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		((AnimationDrawable) loadingIcon.getBackground()).stop();
	}

	@Override
	public void setUserVisibleHint(boolean visible)
	{
		super.setUserVisibleHint(visible);
		// Only the change to visible starts work; hiding the page leaves a running countdown to
		// finish on its own.
		if (visible)
		{
			startCountdown();
			BaseApplication.getLocationClient().startLocation();
			PrefUtil.putString2("locationTag", "1");
			LogUtil.logError("定位服务开启 = 定位成功   1");

		}
	}

}
