/*
 * Volley error handler for image uploads. It shows a failure toast when the fragment is attached,
 * hides the fragment's loading layout and logs the error, matching the failure path of
 * ImageUploadCallback.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

// 图片上传失败回调
class UploadErrorCallback implements Response.ErrorListener {
    final GuiderInfoFragment page;

    UploadErrorCallback(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(page.getActivity()!=null) {
          ToastUtil.showToast(page.getActivity(), "网络不给力，上传失败");
        }
        page.loadingLayout.setVisibility(View.GONE);
        LogUtil.logError(error.toString() + ":::error");
    }
}
