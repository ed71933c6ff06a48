/*
 * Volley success callback for the verification code request. It logs the raw response, parses it
 * as JSON and shows a centered toast for success or failure, depending on the ret field, while the
 * fragment is attached.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeResponseListener implements Response.Listener {
    final WithdrawFragment fragment;

    VerifyCodeResponseListener(WithdrawFragment withdrawfragment) {
        fragment = withdrawfragment;
    }

    public void onResponse(Object obj) {
        // The cast assumes the request delivers a String body.
        handleResponse((String)obj);
    }

    public void handleResponse(String s) {
        LogUtil.logError((new StringBuilder()).append("\u83B7\u53D6\u9A8C\u8BC1\u7801\u7684\u7ED3\u679C \uFF1A ").append(s).toString());
        try {
            // A body that is not JSON, or a missing or non-boolean ret, throws JSONException. The
            // exception is only printed, so the user sees no toast in that case.
            if((new JSONObject(s)).getBoolean("ret"))
            {
                if(fragment.getActivity() != null)
                 ToastUtil.showCenterToast(fragment.getActivity(), "\u53D1\u9001\u9A8C\u8BC1\u7801\u6210\u529F\uFF01");
            } else
            {
                if(fragment.getActivity() != null)
                 ToastUtil.showCenterToast(fragment.getActivity(), "\u53D1\u9001\u9A8C\u8BC1\u7801\u5931\u8D25\uFF01");
            }
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
