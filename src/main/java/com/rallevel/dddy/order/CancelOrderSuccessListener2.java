/*
 * Interprets the server's reply to an order-cancel request. The progress dialog handed in by
 * TouristOrderFragment.cancelOrder is closed first. The JSON body then decides between a success
 * toast with a return along the back stack, a silent return, or a server-error toast.
 */
package com.rallevel.dddy.order;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.Response;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderSuccessListener2 implements Response.Listener {
    final TouristOrderFragment fragment;
    final ProgressDialog dialog;

    CancelOrderSuccessListener2(TouristOrderFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String body; any other type throws
        // ClassCastException.
        handleCancelResponse((String) response);
    }

    public void handleCancelResponse(String response) {
        // Dismissed before any parsing, so the dialog closes on every outcome, including malformed
        // JSON.
        dialog.dismiss();
        LogUtil.logError("取消订单 == " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Boolean ret = jsonObject.getBoolean("ret");
                // errcode is read even when ret is true. If either key is missing, the
                // JSONException skips every toast and all navigation and only prints the stack
                // trace.
                String errcode = jsonObject.getString("errcode");
                if (ret) {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), "取消订单成功");
                    }
                    // Pops the back stack down to and including the entry named after
                    // BookingFragment's class.
                    fragment.getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    switch (errcode) {
                        // These three codes return to the same place as a success but show no
                        // toast.
                        case "21030":
                        case "21031":
                        case "21037":
                            fragment.getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        // Shows the not-logged-in toast, then pops back to and including the
                        // CitySceneryFragment entry.
                        case "12014": {
                            ToastUtil.showToast(fragment.getActivity(), "用户未登录");
                            fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        default:
                            if (fragment.getActivity() != null) {
                                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.server_error));
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.server_error));
            }
        }
    }
}
