/*
 * Pages through guide information fragments in a MyViewPager, with a back button that steps back
 * one page before it leaves. onCreate stores the "identify" extra under identifyFlag. initViews
 * must then run before initPager, because initPager uses backButton and viewPager.
 */
package com.rallevel.dddy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.MyViewPager;

public class GuideInformationActivity extends AppCompatActivity
{
	//标题
	TextView titleView;

	private ImageView backButton;

	private MyViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2130968607);

		//将状态记录到sp中
		PrefUtil.putString2("identifyFlag", getIntent().getStringExtra("identify"));


		initViews();
		//初始化ViewPager
		initPager();

	}

	public void initViews()
	{
		backButton = (ImageView) findViewById(R.id.back_btn);

		titleView = (TextView) findViewById(R.id.title);
		// The title comes from a string resource through ContextUtil, not from the layout.
		titleView.setText(ContextUtil.getString2(2131165335));

		viewPager = (MyViewPager) findViewById(R.id.viewpager);

		TouchAlphaUtil.attachTouchAlpha(backButton);
	}

	// 填充ViewPager列表数据
	public void initPager()
	{
		final GuideInformationPagerAdapter pagerAdapter = new GuideInformationPagerAdapter(this, getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);

		backButton.setOnClickListener(new GuideInformationClickListener(this));

		// Keeps up to three pages on each side of the current one alive, so their fragments aren't
		// recreated while paging.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new GuideInformationPageListener(this));
	}

	/**
	 * From page 2, a back press animates to page 1; the activity finishes only on page 0.
	 */
	final void goBack()
	{
		//当前是哪一个
		int currentPage = viewPager.getCurrentItem();

		//当viewPager第一个时候才finish
		if (currentPage > 0)
		{
			viewPager.setCurrentItem(currentPage - 1, true);
		} else
		{
			finish();
		}
	}


	protected void onResume()
	{
		super.onResume();
		Analytics.onResume(GuideInformationActivity.this);
	}

	;

	@Override
	protected void onPause()
	{
		super.onPause();
		Analytics.onPause(GuideInformationActivity.this);
	}

	;

}
