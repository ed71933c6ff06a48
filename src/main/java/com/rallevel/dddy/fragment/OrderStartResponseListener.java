/*
 * Handles the server's reply to starting an order on GroupOrderFragment. The String response is
 * parsed as JSON, and a boolean flag chooses between switching the screen to the started state and
 * reacting to the errcode. An empty reply shows the network error toast. A JSON parse error is
 * only printed.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Responds to starting a new order.
 */
class OrderStartResponseListener implements Response.Listener {
    final GroupOrderFragment fragment;

    OrderStartResponseListener(GroupOrderFragment fragment_par) {
        fragment = fragment_par;
    }

    @Override
    public void onResponse(Object response) {
        handleStartResult((String) response);
    }

    public void handleStartResult(String str) {
        LogUtil.logError("订单开始了： " + str);
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jb = new JSONObject(str);
                // getBoolean throws JSONException when the key is missing or not a boolean. The
                // catch below only prints it, leaving the screen untouched.
                boolean ret = jb.getBoolean("");
                if (ret) {
                    //状态改变
                    if (fragment.getActivity() != null) {
                        ToastUtil.showCenterToast(fragment.getActivity(), "");
                    }
                    fragment.stateText.setText("");
                    // Disabling actionButton stops further taps on it after a successful start.
                    fragment.actionButton.setEnabled(false);
                    fragment.actionButton.setText("");
                    fragment.startLabel.setText(ContextUtil.getString2(R.string.began));
                    fragment.startTimeText.setText(DateUtils.formatTime(System.currentTimeMillis()));
                    fragment.endLabel.setText(ContextUtil.getString2(R.string.est_end));

                    // The estimated end is now plus serveDurationMillis. For example, 3,600,000
                    // puts it one hour from now.
                    long endTime = System.currentTimeMillis() + fragment.serveDurationMillis;
                    String text = DateUtils.formatTime(endTime);
                    fragment.endTimeText.setText(text);
                } else {
                    // The errcode is read only when the flag is false.
                    String errorCode = jb.getString("errcode");
                    // Code 12014 shows a toast and finishes the activity when attached. The
                    // boolean preference is written even if the fragment is detached.
                    if (TextUtils.equals("12014", errorCode)) {
                        if (fragment.getActivity() != null) {
                            ToastUtil.showToast(fragment.getActivity(), "");
                            fragment.getActivity().finish();
                        }
                        PrefUtil.putBoolean2("", true);
                    } else if (TextUtils.equals("21141", errorCode) || TextUtils.equals("21132", errorCode)) {
                        //开启订单时，时间冲突不能开启
                        ToastUtil.showToast(fragment.getActivity(), "时间冲突，不能开始。");
                    } else { // 订单开始失败
                        // Any other code falls back to the generic network error toast, with no
                        // change to the screen.
                        if (fragment.getActivity() != null) {
                            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.net_err));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.net_err));
            }
        }
    }
}
