/*
 * Volley success callback that logs the raw response with a fixed tag and hands the string to the
 * fragment's parseAccountDetail.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;

import com.rallevel.dddy.util.LogUtil;

class AccountDetailResponseListener implements Response.Listener {
    final TouristAccountFragment fragment;

    AccountDetailResponseListener(TouristAccountFragment touristaccountfragment) {
        super();
        fragment = touristaccountfragment;
    }

    public void onResponse(Object s)
    {
        // The cast assumes the request delivers a String; any other type throws
        // ClassCastException.
        handleResponse((String)s);
    }

    public void handleResponse(String s)
    {
        LogUtil.logError((new StringBuilder()).append(s).append("\u8D26\u6237\u8BE6\u60C5").toString());
        fragment.parseAccountDetail(s);
    }
}
