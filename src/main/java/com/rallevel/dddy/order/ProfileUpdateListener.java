/*
 * Handles the server reply to a profile update. A successful result saves fullName under "title",
 * shows it on the screen and closes the name popup. A failed result picks a toast from the
 * "errcode" field. For any non-empty body, and for an empty one, the loading view chosen by flag
 * is hidden.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateListener implements Response.Listener {
    final ProfileFragment profileFragment;
    final boolean flag;

    ProfileUpdateListener(ProfileFragment profileFragment, boolean flag) {
        this.profileFragment = profileFragment;
        this.flag = flag;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String resp) {
        LogUtil.logError(resp + "");
        if (!TextUtils.isEmpty(resp)) {
            try {
                // A body that is not valid JSON, or that lacks a field read below, throws
                // JSONException; the catch only logs it, and the loading view is still hidden
                // after the try block.
                JSONObject jasonObject = new JSONObject(resp);
                boolean ret = jasonObject.getBoolean("");
                if (ret) {
                    if (profileFragment.getActivity() != null) {
                        ToastUtil.showToast(profileFragment.getActivity(), "个人信息修改成功");
                    }
                    // Saving only after the server accepts keeps the stored title, which
                    // NameSaveClickListener uses for its "unchanged" check, in line with the
                    // server.
                    PrefUtil.putString2("title", profileFragment.fullName);
                    profileFragment.titleView.setText(profileFragment.fullName);
                    // This also runs after an avatar-triggered update, where popupWindow may still
                    // be null, which dismissPopup skips.
                    profileFragment.dismissPopup(profileFragment.popupWindow);
                } else {
                    // getString converts a numeric JSON value to text, so 12030 becomes "12030"
                    // and reaches the matching case.
                    String errcode = jasonObject.getString("errcode");
                    switch (errcode) {
                        case "21054":
                            if (profileFragment.getActivity() != null) {
                                ToastUtil.showToast(profileFragment.getActivity(), "");
                            }
                            break;
                        case "12030":
                            if (profileFragment.getActivity() != null) {
                                ToastUtil.showToast(profileFragment.getActivity(), "该证件已被使用");
                            }
                            break;
                        // Any other code, including an unknown one, gets the generic input-error
                        // message.
                        default:
                            if (profileFragment.getActivity() != null) {
                                ToastUtil.showToast(profileFragment.getActivity(), "您输入的信息有误，请核实再提交！");
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // True hides the screen overlay and false hides the popup's spinner, matching what
            // updateProfile showed.
            if(flag){
                profileFragment.loadingLayout.setVisibility(View.GONE);
            }else{
                profileFragment.popupLoading.setVisibility(View.GONE);
            }
        } else {
            if (profileFragment.getActivity() != null) {
                ToastUtil.showToast(profileFragment.getActivity(), ContextUtil.getString2(R.string.sever_error));
            }
            if(flag){
                profileFragment.loadingLayout.setVisibility(View.GONE);
            }else{
                profileFragment.popupLoading.setVisibility(View.GONE);
            }
        }
    }
}
