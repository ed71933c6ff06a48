/*
 * Volley success callback for the start-service request of OrderDetailFragment. handleStartService
 * closes the progress dialog and parses the body. On a true ret it stamps the current time into
 * durationView, stops location updates and stores tracking preferences with act 3. Only type 0
 * switches the view to the in-service state; other types get the busy toast. A false ret gives
 * 12014 and 21140 their own toasts.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class StartServiceSuccessListener implements Response.Listener<String> {
    final OrderDetailFragment owner;

    StartServiceSuccessListener(OrderDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleStartService(response);
    }

    public void handleStartService(String response) {
        LogUtil.logError("确认开始 == " + response);
        owner.progressDialog.dismiss();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean ret = jsonObject.getBoolean("ret");
                if (ret) {
                    // The start time and the tracking preferences are written before the type is
                    // checked, so they are saved for every type, not just type 0.
                    owner.durationView.setText(DateUtils.formatDateTime(System.currentTimeMillis()));
                    owner.locationClient.stop();
                    PrefUtil.putString2("locationTag", "3");
                    PrefUtil.putString2("act", "3");
                    PrefUtil.putString2("pl", owner.type +"");
                    PrefUtil.putString2("oid", owner.orderId);//订单id

                    // For type 0 the button offers ending and paying the guide, cancelling is
                    // hidden, the icon changes and orderStatus becomes 1.
                    if (owner.type == 0) {
                        owner.actionButton.setText("确认结束付款给导游");
                        owner.cancelButtonView.setVisibility(View.GONE);
                        owner.statusView.setText("服务中");
                        owner.statusIcon.setImageResource(R.mipmap.fd_icon_006_send_photo);
                        owner.orderStatus = 1;
                    } else {
                        if (owner.getActivity() != null) {
                            ToastUtil.showToast(owner.getActivity(), ContextUtil
                                    .getString2(R.string.str_toast_transmit_system_busy_later));
                        }

                    }
                } else {
                    // errcode is read only here, so a successful body needs only ret; 12014 also
                    // sets isGoHome and finishes the activity.
                    String errcode = jsonObject.getString("errcode");
                    if (errcode.equals("12014")) {
                        ToastUtil.showToast(owner.getActivity(), "用户未登录");
                        // 直接返回首页
                        PrefUtil.putBoolean2("isGoHome", true);
                        if (owner.getActivity() != null) {
                            owner.getActivity().finish();
                        }

                    } else if (errcode.equals("21140")) {
                        ToastUtil.showToast(owner.getActivity(), "请联系导游确认时间后再开始服务");
                    } else {
                        if (owner.getActivity() != null) {
                            ToastUtil.showToast(owner.getActivity(), ContextUtil
                                    .getString2(R.string.str_toast_transmit_system_busy_later));
                        }

                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            if (owner.getActivity() != null) {
                ToastUtil.showToast(owner.getActivity(), ContextUtil
                        .getString2(R.string.str_toast_transmit_system_busy_later));
            }

        }
    }
}
