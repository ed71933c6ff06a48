/*
 * On click, marks the next image upload as the head icon, a flag that ImageUploadCallback checks,
 * and then shows the image source menu.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

// 头像的点击事件
class HeadIconClickListener implements View.OnClickListener{

    final GuiderInfoFragment page;

    HeadIconClickListener(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.headIconMode = true;
        page.showImageSourceMenu();
    }
}
