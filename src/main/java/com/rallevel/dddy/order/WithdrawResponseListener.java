/*
 * Volley success callback for a withdraw request, built with the amount that was asked for. If ret
 * is true, it moves the fragment's pager forward one page, lowers the cached balance by that
 * amount and shows a success toast. If ret is false, known errcode values each get their own
 * centered toast and anything else gets the network toast. A parsed reply and an empty body both
 * hide loadingLayout, but a JSON parse failure leaves it as it is.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawResponseListener implements Response.Listener {
    final WithdrawFragment fragment;
    /**
     * The amount submitted; it is subtracted from the cached balance only on success.
     */
    final double amount;

    WithdrawResponseListener(WithdrawFragment withdrawfragment, double d) {
        fragment = withdrawfragment;
        amount = d;
    }

    public void onResponse(Object obj) {
        // The cast assumes the request delivers a String body.
        handleResponse((String)obj);
    }

    public void handleResponse(String s) {
        if(!TextUtils.isEmpty(s))
        {
            LogUtil.logError((new StringBuilder()).append(s).append("\u8D26\u6237\u8BE6\u60C5").toString());
            try {
                JSONObject jsonobject = new JSONObject(s);
                if(jsonobject.getBoolean("ret"))
                {
                // Move on to the next page and deduct the withdrawn amount from the cached balance
                if(fragment.lazyViewPager != null)
                {
                 // Example: from page 0 this moves to page 1.
                 fragment.lazyViewPager.setCurrentItem(1 + fragment.lazyViewPager.getCurrentItem());
                }
                // Runs after the pager move. An empty or non-numeric cached balance makes
                // parseDouble throw NumberFormatException, which this catch does not handle.
                // Example: balance "100.00" and amount 30.5 store whatever formatTwoDecimals makes
                // of 69.5.
                PrefUtil.putString2("balance", NumberFormats.formatTwoDecimals(Double.parseDouble(PrefUtil.getString("balance", "")) - amount));
                if(fragment.getActivity() != null)
                 ToastUtil.showToast(fragment.getActivity(), "\u63D0\u73B0\u7533\u8BF7\u6210\u529F\uFF01");
                } else
                if(jsonobject.getString("errcode").equals("21100"))
                {
                    if(fragment.getActivity() != null)
                     ToastUtil.showCenterToast(fragment.getActivity(), "\u63D0\u73B0\u5931\u8D25\uFF0C\u60A8\u7684\u4F59\u989D\u4E0D\u8DB3");
                } else
                if(jsonobject.getString("errcode").equals("21101"))
                {
                    if(fragment.getActivity() != null)
                     ToastUtil.showCenterToast(fragment.getActivity(), "\u63D0\u73B0\u5931\u8D25\uFF0C\u9A8C\u8BC1\u7801\u8F93\u5165\u9519\u8BEF");
                } else
                if(jsonobject.getString("errcode").equals("21102"))
                {
                    if(fragment.getActivity() != null)
                     ToastUtil.showCenterToast(fragment.getActivity(), "\u63D0\u73B0\u5931\u8D25\uFF0C\u5361\u53F7\u59D3\u540D\u4E0D\u4E00\u81F4");
                } else
                if(jsonobject.getString("errcode").equals("21103"))
                {
                    if(fragment.getActivity() != null)
                     ToastUtil.showCenterToast(fragment.getActivity(), "\u63D0\u73B0\u5931\u8D25\uFF0C\u4E00\u5929\u53EA\u80FD\u63D0\u53D6\u4E00\u6B21");
                } else
                if(jsonobject.getString("errcode").equals("11004"))
                {
                    if(fragment.getActivity() != null)
                     ToastUtil.showCenterToast(fragment.getActivity(), "\u9A8C\u8BC1\u7801\u9519\u8BEF");
                } else
                {
                    // Every errcode not listed above ends up here.
                    if(fragment.getActivity() != null)
                     ToastUtil.showCenterToast(fragment.getActivity(), "\u7F51\u7EDC\u4E0D\u7ED9\u529B...");
                }
                // Runs after every branch, success included, but only when no JSONException was
                // thrown.
                fragment.loadingLayout.setVisibility(View.GONE);
            } catch(JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else
        {
            // An empty or null body gets the network toast, and loadingLayout is hidden as well.
            if(fragment.getActivity() != null)
             ToastUtil.showCenterToast(fragment.getActivity(), "\u7F51\u7EDC\u4E0D\u7ED9\u529B...");
            fragment.loadingLayout.setVisibility(View.GONE);
        }
    }
}
