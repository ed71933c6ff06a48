/*
 * Serves GuideActivity's prebuilt page views to its ViewPager. Each view is added to the container
 * when instantiated and removed when destroyed, and the view itself serves as the page's key
 * object.
 */
package com.rallevel.dddy.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;
    GuidePagerAdapter(GuideActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.pages.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the very view it added to
        // the container.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pages.get(position));
        return activity.pages.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
