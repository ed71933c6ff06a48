/*
 * Click handler for the guide's start button. It reaches GuideActivity through the page listener
 * that created it and calls redirectToNext.
 */
package com.rallevel.dddy.activity;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
    final GuidePageChangeListener pageListener;
    GuideFinishClickListener(GuidePageChangeListener pageListener) {
        this.pageListener = pageListener;
    }
    @Override
    public void onClick(View v) {
        pageListener.activity.redirectToNext();
    }
}
