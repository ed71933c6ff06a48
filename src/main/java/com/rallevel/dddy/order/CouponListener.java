/*
 * Handles the coupon-list reply by mapping the body to TouristCouponBean. On success it replaces
 * the page's coupon list and then starts the account-info request, so the two loads run in
 * sequence. On failure, code 12014 shows a not-logged-in toast and pops back past
 * CitySceneryFragment. Other codes show a server-error toast and post message 2 to the page's
 * handler, and an empty body also posts message 2.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.TouristCouponBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 个人优惠券
 */
class CouponListener implements Response.Listener {

    final TouristCouponPayFragment page;

    CouponListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        handleCouponResponse((String) response);
    }

    public void handleCouponResponse(String response) {
        LogUtil.logError("我的优惠券 == " + response);
        if (!TextUtils.isEmpty(response)) {
            TouristCouponBean touristCouponBean = JsonUtil.fromJson
                    (response, TouristCouponBean.class);
            // If fromJson yields null, nothing further happens: no toast and no handler message.
            if (touristCouponBean != null) {
                if (touristCouponBean.ret) {
                    // The old list is cleared before data is checked, so a successful reply with
                    // null data leaves the list empty and requestAccountInfo is not called.
                    page.coupons.clear();
                    TouristCouponBean.CouponData dataBean = touristCouponBean.data;
                    //获取优惠券列表成功
                    if (dataBean != null) {
                        page.coupons = dataBean.list;
                        LogUtil.logError("我的优惠券 == " + page.coupons.size());
                        page.requestAccountInfo();
                    }
                } else {
                    String errCode = touristCouponBean.errcode;
                    if (errCode.equals("12014")) {
                        //用户未登录
                        if (page.getActivity() != null) {
                            ToastUtil.showToast(page.getActivity(), "用户未登录");
                            page.getFragmentManager().popBackStack(CitySceneryFragment.class
                                    .getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    } else {
                        if (page.getActivity() != null) {
                            ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R
                                    .string.server_error));
                        }
                        page.handler.sendEmptyMessage(2);
                    }
                    LogUtil.logError("ERROR_cODE");
                }
            }
        } else {
            page.handler.sendEmptyMessage(2);
        }
    }
}
