/*
 * Click handler that closes the login screen: it hides the soft keyboard through mobileEdit, logs
 * the activity's fragment manager, then finishes LoginActivity.
 */
package com.rallevel.dddy.activity;

import android.view.View;

import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.LogUtil;

/**
 * 关闭页面
 */
class CloseLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    CloseLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity.mobileEdit);
        LogUtil.logError("getFragmentManager = " + activity.getFragmentManager());
        activity.finish();
    }
}
