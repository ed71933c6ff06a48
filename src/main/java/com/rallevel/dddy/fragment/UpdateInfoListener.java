/*
 * Success path of the profile update request. The body is parsed as a LoginBean. A true ret flag
 * means the profile was saved, so the user is told and sent back, while a false flag or an empty
 * body shows an error and leaves the user on the form.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class UpdateInfoListener implements Response.Listener<String> {
    final ProfileEditFragment page;

    UpdateInfoListener(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        handleUpdateResponse(response);
    }

    public void handleUpdateResponse(String response) {
        LogUtil.logError(response + "");
        // An empty body is treated like a failed request and gets the generic error text.
        if (!TextUtils.isEmpty(response)) {
            LoginBean basicResponseBean = JsonUtil.fromJson(response, LoginBean.class);
            if (basicResponseBean != null) {
                if (basicResponseBean.ret) {
                    if (page.getActivity() != null) {
                        ToastUtil.showToast(page.getActivity(), "修改信息成功！");
                        // Back is pressed only while the fragment is attached, but the overlay is
                        // hidden either way.
                        page.getActivity().onBackPressed();
                    }
                    page.loadingLayout.setVisibility(View.GONE);
                } else {

                    if (page.getActivity() != null) {
                        ToastUtil.showToast(page.getActivity(), "您输入的信息有误，请核实再提交！");
                    }
                    page.loadingLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (page.getActivity() != null) {
                ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R.string.error));
            }
            page.loadingLayout.setVisibility(View.GONE);
        }
    }
}
