/*
 * Handles a failed settings fetch. It logs the error, shows a retry toast on the fragment's
 * activity and hides the fragment's loading overlay so the screen can be used again.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class GuideSettingErrorListener implements Response.ErrorListener {

    final OrderListFragment2 owner;

    GuideSettingErrorListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError("获取设置 = error " + volleyError.toString());
        ToastUtil.showToast(owner.getActivity(), "请稍后再试...");
        owner.loadingLayout.setVisibility(View.GONE);
    }
}
