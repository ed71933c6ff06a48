/*
 * Success path of an image upload. The body is parsed as a LoginBean. When ret is true, the
 * returned url is stored as either the avatar or the ID card picture, depending on the fragment's
 * uploadingHeadIcon flag at the moment the reply arrives. submit() checks and uploadInfo() sends
 * only the preference copy, so an image counts only once this step has saved its URL.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class UploadImageListener implements Response.Listener<String> {
    final ProfileEditFragment page;

    UploadImageListener(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        handleUploadResponse(response);
    }

    public void handleUploadResponse(String response) {

        if (!TextUtils.isEmpty(response)) {
            LoginBean bean = JsonUtil.fromJson(response, LoginBean.class);
            if (bean != null) {
                if (bean.ret) {
                    LoginBean.MyData data = bean.data;

                    if (data == null) {
                        return;
                    }
                    // The flag is read now, not when the upload started, so tapping the other
                    // image before the reply arrives would file this URL under that image.
                    if (page.uploadingHeadIcon) {
                        page.headIconUrl = data.url;
                        LogUtil.logError("");
                        if (page.getActivity() != null) {
                            ToastUtil.showCenterToast(page.getActivity(), "");
                        }
                    PrefUtil.putString2("headIcon", page.headIconUrl);
                        page.loadingLayout.setVisibility(View.GONE);
                    } else {
                        page.identifyCardPicUrl = data.url;
                        LogUtil.logError("");
                        if (page.getActivity() != null) {
                            ToastUtil.showCenterToast(page.getActivity(), "");
                        }
                        PrefUtil.putString2("identifyCardPic", page.identifyCardPicUrl);
                        page.loadingLayout.setVisibility(View.GONE);
                    }

                } else {
                    // The server refused the image, so nothing is stored and only the overlay is
                    // hidden.
                    if (page.getActivity() != null) {
                        ToastUtil.showToast(page.getActivity(), "");
                    }
                    page.loadingLayout.setVisibility(View.GONE);
                }
                LogUtil.logError(response);
            }
        } else {
            // An empty body is neither parsed nor stored; only a toast is shown and the overlay
            // hidden.
            if (page.getActivity() != null) {
                ToastUtil.showToast(page.getActivity(), "");
            }
            page.loadingLayout.setVisibility(View.GONE);
        }
    }
}
