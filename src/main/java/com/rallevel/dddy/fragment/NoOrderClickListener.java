/*
 * Click listener for NoOrderFragment's button that triggers the host activity's back handling, and
 * ignores clicks made while the fragment has no activity.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/**
 * 空状态按钮点击 — 返回上一页
 */
class NoOrderClickListener implements View.OnClickListener {
    final NoOrderFragment fragment;

    NoOrderClickListener(NoOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
