/*
 * Parses the prepay-order response into a PrepayOrderList. On success it passes partnerId,
 * prepayId, nonceStr, timeStamp and paySign to sendWechatPay. Errcode 12014 shows a not-logged-in
 * toast and pops back through CitySceneryFragment. Other failures and an empty body show the
 * generic toast and hide loadingLayout. A null parse result changes nothing.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.PrepayOrderList;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class PrepayOrderResponseListener implements Response.Listener<String> {
    final TouristCouponPayFragment fragment;

    PrepayOrderResponseListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        this.handlePrepayOrderList(response);
    }

    public void handlePrepayOrderList(String response) {
        LogUtil.logError("生成预订单 == " + response);
        if (!TextUtils.isEmpty(response)) {
            PrepayOrderList orderList = JsonUtil.fromJson(response, PrepayOrderList.class);
            if (orderList != null) {
                if (orderList.ret) {
                    PrepayOrderList.PrepayData data = orderList.data;
                    // If ret is true but data is null, nothing is sent and loadingLayout stays
                    // visible.
                    if (data != null) {
                        String timeStamp = data.timeStamp;
                        String partnerId = data.partnerId;
                        String nonceStr = data.nonceStr;
                        String prepayId = data.prepayId;
                        String paySign = data.paySign;
                        // The arguments go in a different order from the reads above (partnerId,
                        // prepayId, nonceStr, timeStamp, paySign), and this order must match
                        // sendWechatPay's parameters.
                        fragment.sendWechatPay(partnerId, prepayId, nonceStr, timeStamp, paySign);
                    }
                } else if (orderList.errcode.equals("12014")) {
                    ToastUtil.showToast(fragment.getActivity(), "用户未登录");
                    // This branch leaves loadingLayout untouched.
                    fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
                    }

                    fragment.loadingLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
            }

            fragment.loadingLayout.setVisibility(View.GONE);
        }

    }
}
