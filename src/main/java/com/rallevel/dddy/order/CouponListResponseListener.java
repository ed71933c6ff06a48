/*
 * Parses the coupon-list response into a TouristCouponBean. When ret is true it clears the
 * fragment's current coupons. If data is present, it then replaces the list with data.list and
 * calls showCouponList. When ret is false it only shows a toast and logs. An empty body sends
 * message 2 before the toast; a body that parses to null changes nothing.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.bean.TouristCouponBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CouponListResponseListener implements Response.Listener<String> {
    final TouristCouponPayFragment fragment;

    CouponListResponseListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        this.handleCoupons(response);
    }

    public void handleCoupons(String response) {
        LogUtil.logError("我的优惠券 == " + response);
        if (!TextUtils.isEmpty(response)) {
            TouristCouponBean bean = JsonUtil.fromJson(response, TouristCouponBean.class);
            if (bean != null) {
                if (bean.ret) {
                    // The clear happens before the null check on data. A successful response
                    // without data therefore leaves the fragment with an emptied coupon list and
                    // no showCouponList call.
                    fragment.coupons.clear();
                    TouristCouponBean.CouponData data = bean.data;
                    if (data != null) {
                        fragment.coupons = data.list;
                        fragment.showCouponList();
                    }
                } else {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
                    }

                    LogUtil.logError("ERROR_cODE");
                }
            }
        } else {
            fragment.handler.sendEmptyMessage(2);
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
            }
        }

    }
}
