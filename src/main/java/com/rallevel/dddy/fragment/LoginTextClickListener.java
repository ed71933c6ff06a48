/*
 * Forwards every click, from whichever view it comes, to the fragment's goLogin; the click passes
 * no data into that call.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 侧滑菜单的登录文字：点击去登录
 */
class LoginTextClickListener implements View.OnClickListener {
    final SlideMenuFragment fragment;
    final TextView loginText;

    LoginTextClickListener(SlideMenuFragment fragment, TextView loginText) {
        this.fragment = fragment;
        this.loginText = loginText;
    }

    @Override
    public void onClick(View v) {
        fragment.goLogin();
    }
}
