/*
 * Volley success callback for the version check. The string body is parsed into CheckVersionBean
 * and one of three outcomes is chosen. When ret is true the app is up to date. When ret is false
 * with an empty errcode an update exists, so its download URL and description are copied into the
 * activity before showUpdateDialog(). Any other errcode shows the up-to-date toast. In every
 * parsed case contentLayout is hidden; an unparsable body changes nothing.
 */
package com.rallevel.dddy.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.CheckVersionBean;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 检测版本
 */
class CheckVersionResponseListener implements Response.Listener {
    final PersonalCenterActivity activity;

    CheckVersionResponseListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request delivers the body as a String.
        handleCheckVersionResponse((String) o);
    }

    public void handleCheckVersionResponse(String result) {
        LogUtil.logError(result + "检测版本。。。");
        CheckVersionBean bean = JsonUtil.fromJson(result, CheckVersionBean.class);
        if (bean != null) {
            if (bean.ret) {    // 已经是最新版本
                ToastUtil.showCenterToast(activity, "当前软件是最新版本");
                activity.contentLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(bean.errcode)) {    // 有版本更新
                    LogUtil.logError("有版本更新 。。。");
                    // updateUrl must be set before the dialog opens, because UpdateConfirmListener
                    // reads activity.updateUrl when the user confirms.
                    activity.updateUrl = bean.data.version.downUrl;
                    activity.updateDescription = bean.data.version.description;
                    activity.showUpdateDialog();
                } else {    // 其他错误
                    ToastUtil.showCenterToast(activity, "当前软件是最新版本");
                }
                activity.contentLayout.setVisibility(View.GONE);
            }
        }
    }
}
