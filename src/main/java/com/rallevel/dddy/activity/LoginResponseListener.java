/*
 * Handles the login response body, branching on activity.appId. For "guide" it parses LoginBean
 * and saves the token and guide profile to preferences. A guide with verifyState 0 goes to
 * GuideInformationActivity; any other state goes to HomeActivity. For "tourist" it parses
 * TouristLoginBean and saves the tourist fields. A tourist with an empty title goes to
 * TouristInformationActivity; otherwise they go to TouristHomeActivity. Wherever a toast is shown
 * or the screen changes, progressLayout is hidden as well.
 */
package com.rallevel.dddy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.activity.tourist.TouristInformationActivity;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.bean.TouristLoginBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 联网成功监听
 */
class LoginResponseListener implements Response.Listener {
    final LoginActivity activity;

    LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request delivers the body as a String.
        handleLoginResponse((String) o);
    }

    /**
     * 登录网络请求结果
     */
    public void handleLoginResponse(String result) {
        LogUtil.logError("..........C。。");
        // appId is the role chosen on this screen and identify is the activity's other role field;
        // later branches compare the two to decide whether to swap home screens.
        LogUtil.logError("IDENTIFY == " + activity.appId + " ---- " + activity.identify);
        // A null or empty body is treated as a failure in the else branch below.
        if (!TextUtils.isEmpty(result)) {
            // An appId other than "guide" or "tourist" falls through with no toast, navigation or
            // progress change.
            if (TextUtils.equals("guide", activity.appId)) { // 司导登录
                LoginBean bean = JsonUtil.fromJson(result, LoginBean.class);
                if (bean != null) {
                    if (bean.ret) {    // 请求结果正确
                        LoginBean.MyData data = bean.data;
                        if (data != null) {
                            LogUtil.logError("token????????");
                            PrefUtil.putString2("token", data.token);
                            // Numeric fields are turned into strings by concatenating with "",
                            // since putString2 takes strings.
                            PrefUtil.putString2("id", "" + data.guide.id);
                            PrefUtil.putString2("verifyState", "" + data.guide.verifyState);
                            PrefUtil.putString2("phonenum", data.guide.mobile);
                            PrefUtil.putString2("name", data.guide.name);
                            PrefUtil.putString2("gender", "" + data.guide.gender);
                            PrefUtil.putString2("headIcon", data.guide.headIcon);
                            PrefUtil.putString2("identifyCode", data.guide.identityCard);
                            PrefUtil.putString2("identifyCardPic", data.guide.identityCardPic);
                            PrefUtil.putString2("guideCard", data.guide.guideCard);

                            // Unverified guides also get the typed code and phone saved, which
                            // replaces the server mobile stored just above, and identify is
                            // forwarded as an intent extra.
                            if (data.guide.verifyState == 0) {    // 审核状态为0时进入资料填写页
                                PrefUtil.putString2("code", activity.codeEdit.getText().toString().trim());
                                PrefUtil.putString2("phonenum", activity.mobileEdit.getText().toString().trim());
                                Intent intent = new Intent(activity, GuideInformationActivity.class);
                                intent.putExtra("identify", activity.identify);
                                activity.startActivity(intent);
                                activity.finish();
                                activity.progressLayout.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showToast(activity, "恭喜您，登录成功!");
                                activity.progressLayout.setVisibility(View.GONE);
                                // E.g. identify "tourist" with appId "guide" starts HomeActivity
                                // and finishes the live TouristHomeActivity; when the two are
                                // equal only this login screen is finished.
                                if (!TextUtils.equals(activity.identify, activity.appId)) {
                                    Intent intent = new Intent(activity, HomeActivity.class);
                                    activity.startActivity(intent);
                                    if (TouristHomeActivity.instance != null) {
                                        TouristHomeActivity.instance.finish();
                                    }
                                }
                                activity.finish();
                            }
                        }
                    } else {    // 请求错误信息
                        // errcode "11004" gets the wrong-code message; any other value, including
                        // null, gets the generic resource string.
                        if (TextUtils.equals("11004", bean.errcode)) {
                            ToastUtil.showToast(activity, "验证码不正确,请重新输入。");
                        } else {
                            ToastUtil.showToast(activity, ContextUtil.getString2(2131165370));
                        }
                        activity.progressLayout.setVisibility(View.GONE);
                    }
                }
            } else if (TextUtils.equals("tourist", activity.appId)) { // 游客登录
                // Removed before parsing, so even a failed tourist login leaves no stored guide
                // verification state.
                PrefUtil.remove2("verifyState");
                TouristLoginBean bean = JsonUtil.fromJson(result, TouristLoginBean.class);
                if (bean != null) {
                    if (bean.ret) {    // 请求结果正确
                        TouristLoginBean.MyData data = bean.data;
                        if (data != null) {
                            //保存数据到本地
                            LogUtil.logError("token????????");
                            PrefUtil.putString2("token", data.token);
                            PrefUtil.putString2("headIcon", data.tourist.headIcon);
                            PrefUtil.putString2("phonenum", data.tourist.mobile);
                            PrefUtil.putString2("id", data.tourist.id + "");
                            PrefUtil.putString2("name", data.tourist.name);
                            PrefUtil.putString2("title", data.tourist.title);

                            // A null or empty title decides that the profile is incomplete.
                            if (TextUtils.isEmpty(data.tourist.title)) {    // 完善信息
                                Intent intent = new Intent(activity, TouristInformationActivity.class);
                                intent.putExtra("identify", activity.identify);
                                activity.startActivity(intent);
                                activity.progressLayout.setVisibility(View.GONE);
                                activity.finish();
                            } else {                // 已完善信息
                                ToastUtil.showToast(activity, "恭喜您，登录成功!");
                                activity.progressLayout.setVisibility(View.GONE);
                                // Mirror of the guide branch: on a role change TouristHomeActivity
                                // is started and any live HomeActivity is finished.
                                if (!TextUtils.equals(activity.identify, activity.appId)) {
                                    Intent intent = new Intent(activity, TouristHomeActivity.class);
                                    activity.startActivity(intent);
                                    if (HomeActivity.instance != null) {
                                        HomeActivity.instance.finish();
                                    }
                                }
                                activity.finish();
                            }
                        }
                    } else {    // 请求错误信息
                        // Same split as the guide branch: "11004" gets the wrong-code message and
                        // every other errcode the generic string.
                        if (TextUtils.equals("11004", bean.errcode)) {
                            ToastUtil.showToast(activity, "验证码不正确,请重新输入。");
                        } else {
                            ToastUtil.showToast(activity, ContextUtil.getString2(2131165370));
                        }
                        activity.progressLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            ToastUtil.showToast(activity, ContextUtil.getString2(2131165370));
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
