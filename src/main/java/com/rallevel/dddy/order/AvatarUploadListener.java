/*
 * Handles the server reply to an avatar upload. The body is parsed into a LoginBean, and on
 * success the returned image URL becomes the fragment's headIconUrl and is saved to preferences.
 * It is then sent on through ProfileFragment.updateProfile(true), which posts it together with the
 * current name. An empty body or a false result shows a toast and hides the loading overlay.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.ToastUtil;

class AvatarUploadListener implements Response.Listener {
    final ProfileFragment profileFragment;

    AvatarUploadListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the body as Object through the raw listener type; the cast assumes the
        // request yields a String.
        handleAvatarResponse((String) response);
    }

    public void handleAvatarResponse(String resp) {
        LogUtil.logError(resp + "图片上传。。。。");
        if (!TextUtils.isEmpty(resp)) {
            LoginBean loginBean = JsonUtil.fromJson(resp, LoginBean.class);
            if (loginBean != null) {
                if (loginBean.ret) {
                    LoginBean.MyData data = loginBean.data;
                    // A missing data block returns early and leaves the overlay as uploadAvatar
                    // set it; a null parse result does the same.
                    if (data == null) {
                        return;
                    }
                    // This must be set before updateProfile runs, because updateProfile reads
                    // headIconUrl when it builds its request.
                    profileFragment.headIconUrl = data.url;
                    LogUtil.logError("");
                    if (profileFragment.getActivity() != null) {
                        ToastUtil.showCenterToast(profileFragment.getActivity(), "头像上传成功！");
                    }
                    PrefUtil.putString2("headIcon", profileFragment.headIconUrl);
                    // The overlay is hidden here, and updateProfile(true) shows it again at once
                    // for the follow-up request.
                    profileFragment.loadingLayout.setVisibility(View.GONE);
                    profileFragment.updateProfile(true);
                } else {
                    if (profileFragment.getActivity() != null) {
                        ToastUtil.showToast(profileFragment.getActivity(), "网络不给力，上传失败！");
                    }
                    profileFragment.loadingLayout.setVisibility(View.GONE);
                }
                LogUtil.logError(resp);
            }
        } else {
            if (profileFragment.getActivity() != null) {
                ToastUtil.showToast(profileFragment.getActivity(), "网络不给力，上传失败！");
            }
            profileFragment.loadingLayout.setVisibility(View.GONE);
        }
    }
}
