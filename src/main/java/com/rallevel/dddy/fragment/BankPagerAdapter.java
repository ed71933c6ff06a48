/*
 * Supplies the bind-bank pager with a fixed six pages, each built by ExtendedPageFactory from its
 * position.
 */
package com.rallevel.dddy.fragment;

import com.rallevel.dddy.net.ExtendedPageFactory;

class BankPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final BankPagerFragment owner;

    public BankPagerAdapter(BankPagerFragment owner, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return ExtendedPageFactory.getPage(position);
    }

    @Override
    public int getCount() {
        // Page indexes 0 to 5 follow from this count, and goBack and the title listener switch
        // over exactly that range.
        return 6;
    }
}
