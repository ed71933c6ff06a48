/*
 * Volley success callback for the order start request, which parses the response string as JSON. A
 * true flag switches the order fragment to its started state: the start time is now and the end
 * time is now plus durationMillis. A false flag reads errcode and picks either a toast or a back
 * press. An empty response is treated like a network failure.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;

import com.android.volley.Response;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStartListener implements Response.Listener {
    final OrderFragment fragment;

    OrderStartListener(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    public void handleStartResponse(String response) {
        LogUtil.logError("订单开始了： " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("")) {
                    if (fragment.getActivity() != null)
                        ToastUtil.showCenterToast(fragment.getActivity(), "");
                    fragment.titleText.setText("");
                    // Disabling the button stops this screen from sending a second start request.
                    fragment.submitButton.setEnabled(false);
                    fragment.submitButton.setText("");
                    fragment.headerText.setText(ContextUtil.getString2(R.string.order_start_time_no_colon));
                    fragment.startTimeText.setText(DateUtils.formatDateTime(System.currentTimeMillis()));
                    fragment.footerText.setText(ContextUtil.getString2(R.string.order_end_time_no_colon));
                    // The end time uses the same clock: a durationMillis of 3,600,000 shown at
                    // 10:00 gives 11:00.
                    fragment.endTimeText.setText(DateUtils.formatDateTime(System.currentTimeMillis() + fragment.durationMillis));
                } else {
                    String errorCode = json.getString("errcode");
                    // Code 12014 leaves the screen through the host's back press; 21141 and 21132
                    // both show a time-conflict toast; any other code shows the no-network text.
                    if (TextUtils.equals("12014", errorCode)) {
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().onBackPressed();
                        }
                        ToastUtil.showToast(fragment.getActivity(), "");
                    } else if (TextUtils.equals("21141", errorCode) || TextUtils.equals("21132", errorCode)) {
                        ToastUtil.showToast(fragment.getActivity(), "时间冲突，不能开始。");
                    } else {
                        if (fragment.getActivity() != null)
                            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.no_net));
                    }
                }
            } catch (JSONException e) {
                // A malformed body or a missing field only prints the stack trace and leaves the
                // screen unchanged.
                e.printStackTrace();
            }
        } else {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.no_net));
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleStartResponse((String) response);
    }
}
