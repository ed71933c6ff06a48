/*
 * Three-page guide screen. createContentView inflates the layout and looks up the back button,
 * title and pager, and setupViews then attaches the adapter, back listener and page listener, so
 * it relies on those fields already being set. The page listener rewrites titleView on each page
 * change, and the back button walks backwards through the pages before it leaves the screen.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.MyViewPager;

public class GuideMainFragment extends BaseTabFragment
{
	public MyViewPager viewPager2;
	private ImageView backButton;
	TextView titleView;

	@Override
	public void setupViews()
	{
		GuideMainPagerAdapter adapter = new GuideMainPagerAdapter( this,
				getChildFragmentManager());
		viewPager2.setAdapter( adapter);
		backButton.setOnClickListener( new GuideMainClickListener( this ));
		// With three pages, keeping two pages on each side of the current one means every page
		// stays created wherever the user is.
		viewPager2.setOffscreenPageLimit(2);
		viewPager2.addOnPageChangeListener(
				new GuideMainPageListener ( this));
	}

	@Override
	public View createContentView()
	{
		rootView = View.inflate(ContextUtil.getAppContext(), 2130968659, null);
		backButton = (ImageView) rootView.findViewById(R.id.img_back);
		titleView = (TextView) rootView.findViewById(R.id.txt_title);
		titleView.setText(ContextUtil.getString2(2131165366));
		TouchAlphaUtil.attachTouchAlpha(backButton);
		viewPager2 = (MyViewPager) rootView.findViewById(R.id.vp_content);
		return rootView;
	}

	/**
	 * From page 2 this scrolls smoothly to page 1; only on page 0 does it fall through to the
	 * activity's back handling, and it does nothing there if the fragment is detached.
	 */
	final void showPreviousPage()
	{
		int currentIndex = this.viewPager2.getCurrentItem();
		if (currentIndex > 0)
		{
			this.viewPager2.setCurrentItem(currentIndex - 1, true);
		}
		else if (this.getActivity() != null)
		{
			this.getActivity().onBackPressed();
		}
	}
}
