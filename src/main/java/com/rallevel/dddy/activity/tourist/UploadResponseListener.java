/*
 * Handles the avatar upload reply by parsing it into a LoginBean. Only a non-empty body that
 * parses with ret true counts as success; that path copies data.url onto the activity, stores it
 * as headIcon and shows a centred toast. Empty bodies, a null parse result and ret false all show
 * the same failure toast, and every path hides the loading layer.
 */
package com.rallevel.dddy.activity.tourist;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class UploadResponseListener implements Response.Listener {

    final TouristInformationActivity activity;

    UploadResponseListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleUploadResponse((String) response);
    }

    public void handleUploadResponse(String response) {
        LogUtil.logError(response + "图片上传。。。。");
        if (!TextUtils.isEmpty(response)) {
            LoginBean loginBean = JsonUtil.fromJson(response, LoginBean.class);
            if (loginBean != null) {
                if (loginBean.ret) {
                    LoginBean.MyData md = loginBean.data;
                    if (md != null) {
                        // With null data the activity keeps its previous url, and that older value
                        // is what gets stored as headIcon below.
                        activity.url = md.url;
                    }
                    LogUtil.logError("头像Url");

                    ToastUtil.showCenterToast(activity, "头像上传成功！");
                    PrefUtil.putString2("headIcon", activity.url);
                    activity.loadingLayout.setVisibility(View.GONE);

                } else {
                    ToastUtil.showToast(activity, "网络不给力，上传失败！");
                    activity.loadingLayout.setVisibility(View.GONE);
                }
                LogUtil.logError(response);
            } else {
                ToastUtil.showToast(activity, "网络不给力，上传失败！");
                activity.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToast(activity, "网络不给力，上传失败！");
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
