package com.rallevel.dddy.fragment;

import com.rallevel.dddy.net.ExtendedPageFactory;

class BankPagerAdapter extends android.support.v4.app.aj {
    final BankPagerFragment owner;

    public BankPagerAdapter(BankPagerFragment owner, android.support.v4.app.x fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public android.support.v4.app.o a(int position) {
        return ExtendedPageFactory.getPage(position);
    }

    @Override
    public int b() {
        return 6;
    }
}
