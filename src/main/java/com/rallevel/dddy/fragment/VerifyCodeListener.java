package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:获取验证码结果解析
 *
 */

class VerifyCodeListener implements Response.Listener<String>{
    final BankCardBindFragment fragment;

    VerifyCodeListener(BankCardBindFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String s) {
        handleCodeResponse(s);
    }

    /**
     * Only the ret flag is read. Success and failure each show a centered toast, skipped when getActivity()
     * is null. Malformed JSON or a missing ret is only printed, with no toast.
     */
    public void handleCodeResponse(String s) {
        LogUtil.logError("获取验证码的结果 ： " + s);
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.getBoolean("ret")) {
                if (fragment.getActivity() != null) {
                    ToastUtil.showCenterToast(fragment.getActivity(), "发送验证码成功！");
                }
            } else {
                if (fragment.getActivity() != null) {
                    ToastUtil.showCenterToast(fragment.getActivity(), "发送验证码失败！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
