/*
 * Handles the reply to a cancel-order request. The string body is parsed as JSON. A true ret, or
 * error code 21048 or 21044, leaves the page. Any other code, or an empty body, only shows the
 * server-error toast. How the page is left depends on page.sourceFlag: 0 pops the back stack past
 * CitySceneryFragment, and any other value stores isGoHome as true and finishes the activity.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.Response;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单 成功回调
 */
class CancelOrderListener implements Response.Listener {

    final TouristCouponPayFragment page;

    CancelOrderListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a String body; any other type throws
        // ClassCastException here.
        handleCancelResponse((String) response);
    }

    public void handleCancelResponse(String response) {
        LogUtil.logError("取消订单 == " + response);
        // Dismissed before parsing, so the dialog closes on every outcome, including a
        // JSONException.
        page.progressDialog.dismiss();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean ret = jsonObject.getBoolean("ret");
                // getBoolean and getString throw JSONException when a key is missing, and the
                // catch below only prints the stack trace.
                String errCode = jsonObject.getString("errcode");
                if (ret) {
                    //取消订单成功
                    if (page.sourceFlag == 0) {
                        // POP_BACK_STACK_INCLUSIVE also removes the CitySceneryFragment entry
                        // itself, so the user lands on whatever lay beneath it.
                        page.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(),
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        // Any sourceFlag other than 0 takes this path: the isGoHome flag is stored
                        // and the activity is finished instead of popping fragments.
                        PrefUtil.putBoolean2("isGoHome", true);
                        if (page.getActivity() != null) {
                            page.getActivity().finish();
                        }
                    }
                } else {
                    // Code 21048 shows a timeout toast and then leaves the page exactly as a
                    // successful cancel does.
                    if (errCode.equals("21048")) {
                        if (page.getActivity() != null) {
                            ToastUtil.showToast(page.getActivity(), "订单超时已取消");
                        }
                        if (page.sourceFlag == 0) {
                            page.getFragmentManager().popBackStack(CitySceneryFragment.class
                                    .getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            PrefUtil.putBoolean2("isGoHome", true);
                            if (page.getActivity() != null) {
                                page.getActivity().finish();
                            }
                        }
                    } else if (errCode.equals("21044")) {
                        //订单已取消
                        if (page.getActivity() != null) {
                            ToastUtil.showToast(page.getActivity(), "订单已取消");
                        }
                        if (page.sourceFlag == 0) {
                            page.getFragmentManager().popBackStack(CitySceneryFragment.class
                                    .getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            PrefUtil.putBoolean2("isGoHome", true);
                            if (page.getActivity() != null) {
                                page.getActivity().finish();
                            }
                        }
                    } else {
                        // Any other error code keeps the page open and only shows the server-error
                        // toast.
                        if (page.getActivity() != null) {
                            ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R
                                    .string.server_error));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (page.getActivity() != null) {
                ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R
                        .string.server_error));
            }
        }
    }
}
