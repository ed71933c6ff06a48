/*
 * Reads the pay-start response as raw JSON and picks the next payment step. When ret is true and
 * totalFee is above zero, it calls requestWechatOrder for payCheckState 0 or requestAlipayOrder
 * for 1. When totalFee is zero or less, it submits the payment directly through serverListener.
 * When ret is false, errcode selects a not-logged-in exit, the order-timeout dialog or a generic
 * toast, and loadingLayout is then hidden.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.volley.Response;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayStartResponseListener implements Response.Listener<String> {
    final TouristCouponPayFragment fragment;

    PayStartResponseListener(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        this.handlePayStart(response);
    }

    public void handlePayStart(String response) {
        LogUtil.logError("开始支付 ==  " + response);

        try {
            JSONObject object = new JSONObject(response);
            // getBoolean and getString throw JSONException for a missing or mistyped key. The
            // catch below only prints the stack trace, so loadingLayout stays as it was.
            boolean ret = object.getBoolean("ret");
            if (ret) {
                if (fragment.totalFee > 0.0D) {
                    // A payCheckState other than 0 or 1 starts no order and leaves loadingLayout
                    // unchanged.
                    if (fragment.payCheckState == 0) {
                        fragment.requestWechatOrder();
                    } else if (fragment.payCheckState == 1) {
                        fragment.requestAlipayOrder();
                    }
                } else {
                    LogUtil.logError("onStartServerListener == " + fragment.serverListener);
                    if (fragment.serverListener != null) {
                        // Passes the same arguments as PayHandler's success path, including the
                        // fixed 1L and preference values read with empty-string defaults.
                        fragment.serverListener.submitPayment(fragment.sceneryUrl, fragment.road, fragment.orderMode, fragment.cost, 1L, PrefUtil.getString("startPlace", ""), PrefUtil.getString("serverDuration", ""), PrefUtil.getString("guideName", ""), PrefUtil.getString("desc", ""), PrefUtil.getString("guideTel", ""), fragment.voucherId, fragment.totalFee, fragment.orderId, fragment.sourceFlag, fragment.appointmentFlag, fragment.appointmentNote, fragment.appointmentTime);
                    }
                }
            } else {
                String errcode = object.getString("errcode");
                switch(errcode) {
                    case "12014":
                        ToastUtil.showToast(fragment.getActivity(), "用户未登录");
                        fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        break;
                    case "21044":
                        fragment.showOrderTimeoutDialog();
                        break;
                    default:
                        if (fragment.getActivity() != null) {
                            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
                        }
                }

                // Runs after every errcode branch, including 12014, where the back stack has
                // already been popped.
                fragment.loadingLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
