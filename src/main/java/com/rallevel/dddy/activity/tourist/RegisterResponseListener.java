/*
 * Handles the registration reply. An empty body counts as a server-busy failure; otherwise the
 * JSON "ret" flag decides between saving the profile and moving on, or showing an error chosen by
 * "errcode". Every path ends with the loading layer hidden.
 */
package com.rallevel.dddy.activity.tourist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener {

    final TouristInformationActivity activity;

    RegisterResponseListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRegisterResponse((String) response);
    }

    public void handleRegisterResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            LogUtil.logError(response + "个人信息");
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getBoolean throws JSONException when "ret" is absent or not a boolean, which
                // jumps to the catch and leaves only the final hide.
                if (jsonObject.getBoolean("ret")) {
                    PrefUtil.putString2("phonenum", activity.phoneText.getText().toString().trim());
                    // Stores name and gender label joined, so title "Li" with subtitle "Ms" is
                    // saved as "LiMs".
                    PrefUtil.putString2("title", activity.title + activity.subtitle);
                    BaseApplication.getLocationClient().requestLocation();
                    PrefUtil.putString2("locationTag", "2");
                    ToastUtil.showToast(activity, "注册成功");
                    activity.loadingLayout.setVisibility(View.GONE);
                    // When the activity's identify matches the stored one (default ""), the form
                    // simply closes; otherwise the tourist home screen opens and any live
                    // HomeActivity instance is finished so it is not left behind.
                    if (activity.identify.equals(PrefUtil.getString("identify", ""))) {
                        activity.finish();

                    } else {

                        activity.startActivity(new Intent(activity, TouristHomeActivity.class));
                        if (HomeActivity.instance != null) {
                            HomeActivity.instance.finish();
                        }
                    }
                } else {
                    // Codes without a case of their own get a generic message; a missing "errcode"
                    // throws and is caught below.
                    switch (jsonObject.getString("errcode")) {
                        case "21054":
                            ToastUtil.showToast(activity, "邀请码错误");
                            break;
                        case "12030":
                            ToastUtil.showToast(activity, "该证件已被使用");
                            break;
                        default: {
                            ToastUtil.showToast(activity, "您输入的信息有误，请核实再提交！");

                        }
                        break;
                    }
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both branches and after a parse failure, so the loading layer is hidden
            // once any non-empty reply arrives.
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            ToastUtil.showToast(activity, ContextUtil.getString2(R.string.server_busy));
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
