/*
 * Handles the server reply to a withdrawal request. A non-empty reply is parsed as JSON. When
 * "ret" is true, it saves the account, bank name and formatted amount, moves the pager two pages
 * ahead, lowers the stored balance by the requested amount, and shows a success toast. Otherwise
 * "errcode" selects one of six specific messages or a generic network toast, and code 12014 also
 * finishes the activity. The progress view is hidden after a parsed or empty reply, but a
 * JSONException is only printed and leaves it visible.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawResponseListener implements Response.Listener<String> {
    final WithdrawFragment withdrawFragment;
    /**
     * The requested amount, fixed when the listener is built; this value, not the field's current
     * text, is subtracted from the stored balance.
     */
    final double amount;

    WithdrawResponseListener(WithdrawFragment fragment, double amount) {
        withdrawFragment = fragment;
        this.amount = amount;
    }

    @Override
    public void onResponse(String response) {
        handleWithdrawResponse(response);
    }

    public void handleWithdrawResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            LogUtil.logError(response + " -- 提现 --");
            try {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("ret")) {
                    // Concatenating with "" stores the string form of account, whatever its type.
                    PrefUtil.putString2("account", "" + withdrawFragment.account);
                    PrefUtil.putString2("bankName", withdrawFragment.bankNameText.getText().toString().trim());
                    // The saved display amount is re-read from the input field and passed through
                    // Double.valueOf before formatting.
                    PrefUtil.putString2("amount", NumberFormats.formatTwoDecimals(Double.valueOf(withdrawFragment.amountInput.getText().toString().trim())));
                    if (withdrawFragment.lazyViewPager != null) {
                        // Moves forward two pages from the current one, for example from page 3 to
                        // page 5.
                        withdrawFragment.lazyViewPager.setCurrentItem(withdrawFragment.lazyViewPager.getCurrentItem() + 2);
                    }
                    // The new balance is the stored balance minus amount, computed in double: a
                    // stored "100.00" with amount 30.5 gives 69.5 before formatting.
                    double currentBalance = Double.parseDouble(PrefUtil.getString("balance", ""));
                    PrefUtil.putString2("balance", NumberFormats.formatTwoDecimals(currentBalance - this.amount));
                    if (withdrawFragment.getActivity() != null) {
                        ToastUtil.showToast(withdrawFragment.getActivity(), "提现申请成功！");
                    }
                } else if (json.getString("errcode").equals("21100")) {
                    if (withdrawFragment.getActivity() != null) {
                        ToastUtil.showCenterToast(withdrawFragment.getActivity(), "提现失败，您的余额不足");
                    }
                } else if (json.getString("errcode").equals("21101")) {
                    if (withdrawFragment.getActivity() != null) {
                        ToastUtil.showCenterToast(withdrawFragment.getActivity(), "提现失败，验证码输入错误");
                    }
                } else if (json.getString("errcode").equals("21102")) {
                    if (withdrawFragment.getActivity() != null) {
                        ToastUtil.showCenterToast(withdrawFragment.getActivity(), "提现失败，卡号姓名不一致");
                    }
                } else if (json.getString("errcode").equals("21103")) {
                    if (withdrawFragment.getActivity() != null) {
                        ToastUtil.showCenterToast(withdrawFragment.getActivity(), "提现失败，一天只能提取一次");
                    }
                } else if (json.getString("errcode").equals("11004")) {
                    if (withdrawFragment.getActivity() != null) {
                        ToastUtil.showCenterToast(withdrawFragment.getActivity(), "验证码错误");
                    }
                } else if (json.getString("errcode").equals("12014")) {
                    // This reply also sets isGoHome and finishes the activity returned by getActivity().
                    ToastUtil.showToast(withdrawFragment.getActivity(), "用户未登录");
                    PrefUtil.putBoolean2("isGoHome", Boolean.valueOf(true));
                    if (withdrawFragment.getActivity() != null) {
                        withdrawFragment.getActivity().finish();
                    }
                } else if (withdrawFragment.getActivity() != null) {
                    ToastUtil.showCenterToast(withdrawFragment.getActivity(), "网络不给力...");
                }
                // Runs after every branch of a parsed reply, including the 12014 branch after
                // finish().
                withdrawFragment.withdrawProgress.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // TextUtils.isEmpty treats null as empty, so a null or empty reply both get the
            // generic toast and hide the progress view.
            if (withdrawFragment.getActivity() != null) {
                ToastUtil.showCenterToast(withdrawFragment.getActivity(), "网络不给力...");
            }
            withdrawFragment.withdrawProgress.setVisibility(View.GONE);
        }
    }
}
