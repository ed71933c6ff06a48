/*
 * Shows a five-page guide in a lazy view pager under a title bar with a back button.
 * createContentView inflates the layout and binds the views, and setupViews must run after it
 * because it uses those views to attach the adapter, the back listener and the page listener. The
 * page listener rewrites titleText on each page change, which is why that field is
 * package-visible. goBack maps the current page to its parent page.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.MyLazyViewPager;

public class GuideFragment extends BaseTabFragment {
	private ImageView backButton;
	TextView titleText; // 标题
	private MyLazyViewPager pager;

	@Override
	public void setupViews() {
		// The child fragment manager keeps the page fragments nested under this fragment rather
		// than the activity.
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, getChildFragmentManager());
		pager.setAdapter(adapter);

		backButton.setOnClickListener(new GuideBackListener(this));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * Back steps follow the page layout: page 0 leaves through onBackPressed, 1 goes to 0, 2 and 3
	 * go back two pages to where they were opened from (0 and 1), 4 goes to 1. Any other position
	 * does nothing.
	 */
	final void goBack() {
		int currentItem = pager.getCurrentItem();

		if (currentItem == 0) {
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		}
		else if (currentItem == 1) {
			pager.scrollToPage(currentItem - 1, true);
		}
		else if (currentItem == 2 || currentItem == 3) {
			pager.scrollToPage(currentItem - 2, true);
		}
		else if (currentItem == 4) {
			pager.scrollToPage(1, true);
		}
	}

	@Override
	public View createContentView() {
		// The title starts as the entrance text, which matches page 0 before any page change is
		// reported.
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_guide_main, null);
		backButton = (ImageView) rootView.findViewById(R.id.b_back);
		titleText = (TextView) rootView.findViewById(R.id.text_title);
		TextView rightText = (TextView) rootView.findViewById(R.id.text_right); // 隐藏右侧文字
		TouchAlphaUtil.attachTouchAlpha(backButton);
		titleText.setText(ContextUtil.getString2(R.string.guide_entrance));
		rightText.setVisibility(View.GONE);
		pager = (MyLazyViewPager) rootView.findViewById(R.id.tool_pager);
		return rootView;
	}
}
