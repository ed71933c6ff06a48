/*
 * Parses the prepay response into an AliPayBean and, on success, hands data.linkString to
 * startAlipay. On failure, errcode 12014 gives a not-logged-in toast and a pop back through
 * CitySceneryFragment. Any other errcode gives the generic toast while the fragment is attached,
 * and loadingLayout is hidden in both cases. An empty body also shows the toast and hides it; a
 * null parse result changes nothing.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.AliPayBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class PrepayResponseListener implements Response.Listener<String> {
    final TouristCouponPayFragment fragment;

    PrepayResponseListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        this.handlePrepayOrder(response);
    }

    public void handlePrepayOrder(String response) {
        LogUtil.logError("生成预订单 == " + response);
        if (!TextUtils.isEmpty(response)) {
            AliPayBean bean = JsonUtil.fromJson(response, AliPayBean.class);
            if (bean != null) {
                if (bean.ret) {
                    AliPayBean.PrepayData data = bean.data;
                    // If ret is true but data is null, startAlipay is skipped and loadingLayout
                    // stays visible.
                    if (data != null) {
                        // signType and sign are kept on the fragment before startAlipay runs
                        // with the link string.
                        fragment.signType = data.sign_type;
                        fragment.sign = data.sign;
                        String linkString = data.linkString;
                        fragment.startAlipay(linkString);
                    }
                } else {
                    // When ret is false, errcode must be non-null, since equals() is called on it.
                    if (bean.errcode.equals("12014")) {
                        ToastUtil.showToast(fragment.getActivity(), "用户未登录");
                        fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else if (fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
                    }

                    // Unlike PrepayOrderResponseListener, this hides loadingLayout for errcode
                    // 12014 as well.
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
