/*
 * Handles the server's reply to a bank card change for BankCardBindFragment. The submit layout is
 * hidden first and the JSON reply is read next. A true ret toasts success and returns the
 * fragment's pager to its first page; a false ret picks a toast by errcode. Each toast is skipped
 * when getActivity() is null.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:修改银行卡结果解析
 */

class BankCardBindListener implements Response.Listener<String>{

    final BankCardBindFragment fragment;

    BankCardBindListener(BankCardBindFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String s) {
        handleModifyResponse(s);
    }

    public void handleModifyResponse(String s) {
        LogUtil.logError(s + " -- 修改银行卡 --");
        // Hidden before parsing, so the submit layout goes away even when the reply is not valid
        // JSON.
        fragment.submitLayout.setVisibility(View.GONE);
        try {
            JSONObject obj = new JSONObject(s);
            boolean ret = obj.getBoolean("ret");
            // Read before ret is checked, so a reply without errcode throws JSONException even on
            // success; then no toast is shown and the pager stays put.
            String errorCode = obj.getString("errcode");
            if (ret) {
                if (fragment.getActivity() != null) {
                    ToastUtil.showToast(fragment.getActivity(), "提交成功");
                }
                if (fragment.lazyViewPager != null) {
                    fragment.lazyViewPager.setCurrentItem(0);
                }
            } else {
                // Errcodes 11004 and 21101 give the same centered toast, and any other code falls
                // to the generic network toast.
                if (errorCode.equals("11004")) {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showCenterToast(fragment.getActivity(), "验证码错误");
                    }
                } else if(obj.getString("errcode").equals("21101")) {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showCenterToast(fragment.getActivity(), "验证码错误");
                    }
                } else {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), "网络不给力...");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
