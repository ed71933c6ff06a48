/*
 * Handles the server reply to an image upload for a GuiderInfoFragment. The reply is parsed as a
 * LoginBean. On success, the returned url is stored as either the head icon or the ID-card photo,
 * depending on the fragment's headIconMode flag, then saved to preferences and confirmed with a
 * toast. An empty reply or a false ret shows a failure toast, and in those cases the loading
 * layout is hidden as well.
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

/**
 * 图片上传回调
 */
class ImageUploadCallback implements Response.Listener {
    final GuiderInfoFragment page;

    ImageUploadCallback(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Response.Listener delivers an Object; this cast requires the request to produce
        // a String body, otherwise it throws ClassCastException.
        handleUploadResult((String) response);
    }


    public void handleUploadResult(String response) {
        LogUtil.logError("图片上传。。。。" + response + "图片上传。。。。");
        if (!TextUtils.isEmpty(response)) {
            LoginBean uploadBean = JsonUtil.fromJson(response, LoginBean.class);
            // When fromJson yields null the method returns early, showing no toast and leaving the
            // loading layout as it is.
            if (uploadBean == null) {
                return;
            }
            if (uploadBean.ret) {
                LoginBean.MyData myData = uploadBean.data;
                // With ret true but no data object, nothing is stored and the loading layout is
                // left as it is.
                if (myData != null) {
                    // 头像
                    if (page.headIconMode) {
                        // headIconMode is set true by HeadIconClickListener; the other branch
                        // treats the upload as the ID-card photo.
                        page.headIconUrl = myData.url;
                        LogUtil.logError("头像Url");
                        if (page.getActivity() != null) {
                            ToastUtil.showCenterToast(page.getActivity(), "上传成功！");
                        }
                        // Saved under the key headIcon. SubmitListener requires headIconUrl to be
                        // non-empty before it submits.
                        PrefUtil.putString2("headIcon", page.headIconUrl);
                        page.loadingLayout.setVisibility(View.GONE);
                    } else {
                        // 身份证
                        page.identityCardPic = myData.url;
                        LogUtil.logError("身份证Url");
                        if (page.getActivity() != null) {
                            ToastUtil.showCenterToast(page.getActivity(), "上传成功！");
                        }
                        // Saved under the key identifyCardPic. SubmitListener requires
                        // identityCardPic to be non-empty.
                        PrefUtil.putString2("identifyCardPic", page.identityCardPic);
                        page.loadingLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                if (page.getActivity() != null) {
                    ToastUtil.showToast(page.getActivity(), "网络不给力，上传失败！");
                }
                page.loadingLayout.setVisibility(View.GONE);
            }
            // Logged after every non-empty reply that parsed, whatever the value of ret.
            LogUtil.logError(response);
        } else {
            if (page.getActivity() != null) {
                ToastUtil.showToast(page.getActivity(), "网络不给力，上传失败！");
            }
            page.loadingLayout.setVisibility(View.GONE);
        }

    }
}
