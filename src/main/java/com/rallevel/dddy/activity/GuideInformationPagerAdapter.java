/*
 * Supplies GuideInformationActivity's pager with a fixed set of four pages. Each Fragment is built
 * by PageFactory from its index; FragmentPagerAdapter calls getItem only for pages it has not
 * already created.
 */
package com.rallevel.dddy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.dddy.net.PageFactory;

class GuideInformationPagerAdapter extends FragmentPagerAdapter {
    final GuideInformationActivity activity;
    GuideInformationPagerAdapter(GuideInformationActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    @Override
    public Fragment getItem(int position) {
        return PageFactory.getPage(position);
    }
    @Override
    public int getCount() {
        return 4;
    }
}
