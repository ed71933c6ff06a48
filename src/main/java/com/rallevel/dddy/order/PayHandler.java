/*
 * Turns message codes sent by the fragment's listeners and by AlipayRunnable into UI changes on
 * the handler's thread. Code 0 hides couponEmptyLayout and stops the avatar animation. Code 1
 * reloads data when the network is available. Code 2 shows loginLayout. Code 100 parses the
 * payment result string. Codes with no case are ignored.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.PayResult;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class PayHandler extends Handler {
    final TouristCouponPayFragment fragment;

    PayHandler(TouristCouponPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
        case 0:
            fragment.couponEmptyLayout.setVisibility(View.GONE);
            ((AnimationDrawable)fragment.avatarView.getBackground()).stop();
            return;
        case 1:
            if (NetworkUtils.isNetworkAvailable()) {
                fragment.loginLayout.setVisibility(View.GONE);
                LogUtil.logError("刷新网页");
                // sourceFlag picks what to reload: 0 requests the available coupons, any other
                // value requests the order detail.
                if (fragment.sourceFlag == 0) {
                    fragment.requestAvailableCoupons();
                } else {
                    fragment.requestOrderDetail();
                }
            } else {
                // With no network, loginLayout is shown and nothing is requested.
                fragment.loginLayout.setVisibility(View.VISIBLE);
            }

            LogUtil.logError("页面刷新。。。。。");
            return;
        case 2:
            fragment.loginLayout.setVisibility(View.VISIBLE);
            fragment.couponEmptyLayout.setVisibility(View.GONE);
            return;
        case 100:
            fragment.loadingLayout.setVisibility(View.GONE);
            // message.obj holds the raw result string that AlipayRunnable puts in message 100.
            PayResult payResult = new PayResult((String)message.obj);
            payResult.parse();
            String resultStatus = payResult.getResultStatus();
            LogUtil.logError("resultStatus == " + resultStatus);
            // Only status "9000" takes the success path. That path submits the payment through
            // serverListener when one is set, starts locationService and stores locationTag, act,
            // pl and oid in preferences. Any other status calls queryPayResult first and then
            // picks the toast: "8000" reports that the result is being confirmed, and every other
            // status reports a failure.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast(fragment.getActivity(), "支付成功");
                if (fragment.serverListener != null) {
                    fragment.serverListener.submitPayment(fragment.sceneryUrl, fragment.road, fragment.orderMode, fragment.cost, 1L, PrefUtil.getString("startPlace", ""), PrefUtil.getString("serverDuration", ""), PrefUtil.getString("guideName", ""), PrefUtil.getString("desc", ""), PrefUtil.getString("guideTel", ""), fragment.voucherId, fragment.totalFee, fragment.orderId, fragment.sourceFlag, fragment.appointmentFlag, fragment.appointmentNote, fragment.appointmentTime);
                }

                fragment.locationService.start();
                PrefUtil.putString2("locationTag", "3");
                PrefUtil.putString2("act", "2");
                PrefUtil.putString2("pl", fragment.orderMode + "");
                PrefUtil.putString2("oid", fragment.orderId);
            } else {
                fragment.queryPayResult();
                if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showToast(fragment.getActivity(), "支付结果确认中");
                } else {
                    ToastUtil.showToast(fragment.getActivity(), "支付失败");
                }
            }
        default:
        }
    }
}
