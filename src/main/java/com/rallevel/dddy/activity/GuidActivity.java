/*
 * Shows a three-page guide screen in a ViewPager, where each page is an ImageView whose background
 * is one of the guideImages drawables. onCreate inflates the layout, sets a page transformer,
 * looks up the enter button and builds the page views, then creates the pager's adapter and
 * page-change listener, each given this activity. The pause and resume callbacks are passed on to
 * Analytics.
 */
package com.rallevel.dddy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.rallevel.dddy.R;
import com.analytics.agent.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示引导页
 * 
 */
public class GuidActivity extends Activity
{
	List<View> imageViews;
	Button enterButton;

	// ViewPager中的图片
	private int[] guideImages = new int[] { R.drawable.splash1 ,R.drawable.splash2,R.drawable.splash3};

	/**
	 * 初始化页面下方即现实的图片
	 */
	private void initImages()
	{
		// The null check means the page views are built only once for each activity instance.
		if (imageViews == null)
		{
			imageViews = new ArrayList<>();
			// The bound of 3 matches the length of guideImages, so adding a drawable also means
			// raising this bound.
			for (int i = 0; i < 3; i++)
			{
				ImageView imageView = new ImageView(this);

				imageView.setBackgroundResource(guideImages[i]);
				imageViews.add(imageView);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide_screen_layout);

		ViewPager pager = (ViewPager) findViewById(R.id.guid_viewpager);

		pager.setPageTransformer(true, new GuidPageTransformer(this));

		enterButton = (Button) findViewById(R.id.enter_id_button);

		// Builds the page views before the adapter and listener are created.
		initImages();

		pager.setAdapter(new GuidPagerAdapter(this));
		pager.setOnPageChangeListener(new GuidPageChangeListener(this));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Analytics.onResume(this);
	}
}
