/*
 * Volley success listener for a GuideCardFragment submission. It treats the response as a string
 * and shows a network-error toast when that string is empty. Otherwise it parses the string as
 * JSON and either moves the fragment's ViewPager forward one page or shows an input-error toast.
 * The fragment's progressLayout is hidden on every path, including a JSON parse failure.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 信息提交响应处理器
 * 处理接口返回，验证成功后跳转到下一页
 */
class InputResponseListener implements Response.Listener {
    final GuideCardFragment fragment;

    InputResponseListener(GuideCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request was made for a string response; any other response type
        // throws ClassCastException here, before handleResponse runs.
        String result = (String) response;
        handleResponse(result);
    }

    public void handleResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.net_error));
            }
            fragment.progressLayout.setVisibility(View.GONE);
            return;
        }
        LogUtil.logError(response + "-----------------------------------");
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("")) {
                if (fragment.viewPager != null) {
                    // Moves to the next page, for example from item 1 to item 2; skipped when
                    // viewPager is null.
                    fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
                }
            } else if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), "输入信息有误！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
