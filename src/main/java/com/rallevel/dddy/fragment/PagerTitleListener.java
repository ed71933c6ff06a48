/*
 * Keeps the bind-bank pager's title in step with the selected page. Each of the six pages, 0 to 5,
 * gets its own string resource, and any other position leaves the title unchanged. Scroll
 * callbacks are required by the interface but do nothing here.
 */
package com.rallevel.dddy.fragment;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.view.PageChangeListener;

class PagerTitleListener implements PageChangeListener {
    final BankPagerFragment owner;

    PagerTitleListener(BankPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:

                // Page 0 gets the same title that createContentView sets at start, so returning to
                // the first page restores the original heading.
                owner.title.setText(ContextUtil.getString2(R.string.title_bind_bank_card));

                break;
            case 1:

                owner.title.setText(ContextUtil.getString2(R.string.title_withdraw_apply));

                break;
            case 2:

                owner.title.setText(ContextUtil.getString2(R.string.title_bank_choice));

                break;

            case 3:

                owner.title.setText(ContextUtil.getString2(R.string.title_search_bank));

                break;

            case 4:

                owner.title.setText(ContextUtil.getString2(R.string.title_change_bank_card));

                break;

            case 5:

                owner.title.setText(ContextUtil.getString2(R.string.title_slide_menu));

                break;


        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
