/*
 * Hosts the six-page bind-bank-card flow in a lazy view pager under one title bar.
 * createContentView inflates the layout, sets the first page's title and finds the pager, and
 * setupViews then attaches the adapter, the back-button listener and the title listener. The pager
 * is only assigned in createContentView but is used in setupViews and goBack, so that order must
 * hold.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.MyLazyViewPager;

public class BankPagerFragment extends BaseTabFragment {

    private MyLazyViewPager pager;
    /**
     * Package-private so PagerTitleListener can retitle the bar on every page change.
     */
    TextView title;
    private ImageView backButton;

    @Override
    public void setupViews() {

        BankPagerAdapter adapter = new BankPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(adapter);

        //绑定银行卡界面返回按钮监听
        backButton.setOnClickListener(new BackButtonListener2(this));

        pager.setOnPageChangeListener(new PagerTitleListener(this));
    }

    // Each page goes back to a fixed earlier page; the first page leaves the activity
    final void goBack() {

        int position = pager.getCurrentItem();
        if (position == 0) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }

        } else if (position == 1) {
            pager.setCurrentItem(0);
        }else if (position == 2) {
            pager.setCurrentItem(1);
        }else if (position == 3) {
            // Page 3 returns to page 5 rather than to a lower index, so going back does not simply
            // follow page order.
            pager.setCurrentItem(5);
        }else if (position == 4) {
            pager.setCurrentItem(1);
        }else if (position == 5) {
            pager.setCurrentItem(0);
        }
    }

    @Override
    public View createContentView() {

        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.bind_bank_pager, null);
        backButton = (ImageView) rootView.findViewById(R.id.title_back);
        title = (TextView) rootView.findViewById(R.id.title_name_part1);
        TextView titleHint = (TextView) rootView.findViewById(R.id.title_name_part2);

        // Gives the back arrow touch feedback through its alpha.
        TouchAlphaUtil.attachTouchAlpha(backButton);


       //初始化界面
        title.setText(ContextUtil.getString2(R.string.title_bind_bank_card));
        // The second title part stays hidden throughout, since only the first part is changed per
        // page.
        titleHint.setVisibility(View.GONE);

        //初始化Viewpager
        pager = (MyLazyViewPager) rootView.findViewById(R.id.tool_pager);

        return rootView;
    }

}
