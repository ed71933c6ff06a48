/*
 * Parses the balance response into a TouristAccountBean and branches on its ret flag and errcode.
 * On success it calls requestVoucherPay and writes the balance, formatted to two decimals, into
 * totalView. Errcode 12014 shows a not-logged-in toast and pops back to the CitySceneryFragment
 * entry. Other failures and an empty body show the generic error toast and send message 2 to
 * PayHandler. A body that parses to null changes nothing.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.bean.TouristAccountBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.ToastUtil;

class BalanceResponseListener implements Response.Listener<String> {
    final TouristCouponPayFragment fragment;

    BalanceResponseListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        this.handleBalance(response);
    }

    public void handleBalance(String response) {
        LogUtil.logError("我的余额 == " + response);
        if (!TextUtils.isEmpty(response)) {
            TouristAccountBean bean = JsonUtil.fromJson(response, TouristAccountBean.class);
            if (bean != null) {
                if (bean.ret) {
                    // requestVoucherPay runs on every true ret, whether or not account data is
                    // present.
                    fragment.requestVoucherPay();
                    TouristAccountBean.MyData data = bean.data;
                    if (data != null) {
                        TouristAccountBean.Account account = data.account;
                        if (account != null) {
                            double balance = account.balance;
                            fragment.totalView.setText("账户余额为" + NumberFormats.formatTwoDecimals(balance) + "元");
                        }
                    }
                } else if (bean.errcode.equals("12014")) {
                    ToastUtil.showToast(fragment.getActivity(), "用户未登录");
                    // POP_BACK_STACK_INCLUSIVE removes the CitySceneryFragment entry itself as
                    // well as every entry above it.
                    fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
                    }

                    fragment.handler.sendEmptyMessage(2);
                }
            }
        } else {
            // An empty body is handled like a failed request: the same generic toast, then message
            // 2.
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
            fragment.handler.sendEmptyMessage(2);
        }

    }
}
