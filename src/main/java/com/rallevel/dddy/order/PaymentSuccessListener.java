/*
 * Handles the my-payment reply. On a true ret it posts message 0 to the page's handler, stores
 * data.amount in page.totalFee and shows it in remarkView after a ￥ sign, formatted to two
 * decimals. Error 12014 shows a not-logged-in toast and pops back past CitySceneryFragment. Error
 * 21040 shows a toast that the order no longer exists and leaves the page. Any other code, or an
 * empty body, posts message 2 and shows the server-error toast.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.Response;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的付款 成功回调
 */
class PaymentSuccessListener implements Response.Listener {

    final TouristCouponPayFragment page;

    PaymentSuccessListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        handlePaymentResponse((String) response);
    }

    public void handlePaymentResponse(String response) {
        LogUtil.logError("我的付款 == " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean ret = jsonObject.getBoolean("ret");
                // Read before ret is checked; a missing key throws JSONException, which the catch
                // below only prints, so no handler message is posted.
                String errCode = jsonObject.getString("errcode");
                if (ret) {
                    // Posted before the amount is parsed, so message 0 is already sent even if
                    // data or amount then fails to parse.
                    page.handler.sendEmptyMessage(0);
                    JSONObject dataObj = (JSONObject) jsonObject.get("data");
                    page.totalFee = dataObj.getDouble("amount");
                    // totalFee keeps the unrounded double; only the displayed text goes through
                    // formatTwoDecimals.
                    page.remarkView.setText("￥"
                            + NumberFormats.formatTwoDecimals(page.totalFee));
                } else{
                    // A switch on a String compares the cases by equals, so matching is by value.
                    switch (errCode) {
                        case "12014":
                            //用户未登录
                            ToastUtil.showToast(page.getActivity(),
                                    "用户未登录");
                            // Code 12014 pops the back stack whatever sourceFlag is, unlike 21040
                            // below.
                            page.getFragmentManager().popBackStack(CitySceneryFragment.class
                                    .getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        case "21040":
                            if (page.getActivity() != null) {
                                ToastUtil.showToast(page.getActivity(), "该订单不存在，支付超时");
                            }
                            // Only sourceFlag 1 sets isGoHome and finishes the activity; any other
                            // value takes the popBackStack path.
                            if (page.sourceFlag == 1) {
                                PrefUtil.putBoolean2("isGoHome", true);
                                if (page.getActivity() != null) {
                                    page.getActivity().finish();
                                }
                            } else {
                                page.getFragmentManager().popBackStack(CitySceneryFragment.class
                                        .getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                            break;
                        default:
                            //其它
                            page.handler.sendEmptyMessage(2);
                            if (page.getActivity() != null) {
                                ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R
                                        .string.server_error));
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //返回为空
            page.handler.sendEmptyMessage(2);
            if (page.getActivity() != null) {
                ToastUtil.showToast(page.getActivity(),
                        ContextUtil.getString2(R.string.server_error));
            }
        }
    }
}
