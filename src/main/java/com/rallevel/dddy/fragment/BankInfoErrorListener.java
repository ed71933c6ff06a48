/*
 * Handles a failed bound-card lookup for the withdraw fragment by logging the error, showing a
 * network-error toast and hiding the loading layout.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class BankInfoErrorListener implements Response.ErrorListener {
    final WithdrawFragment owner;

    BankInfoErrorListener(WithdrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + "绑定的银行卡信息::error");
        // The toast needs an attached activity, so it is skipped after the fragment detaches. The
        // loading layout below is hidden either way, so the spinner never stays up after a
        // failure.
        if (owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.request_network_error));
        }

        //隐藏加载界面
        owner.loadingLayout.setVisibility(View.GONE);
    }
}
