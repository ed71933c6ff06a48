package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Volley error path for the withdrawal request: shows the generic network toast when getActivity() is
 * non-null and always hides the progress indicator.
 */
class WithdrawErrorListener implements Response.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawErrorListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + " 提现 error");
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), "网络不给力...");
        }
        fragment.withdrawProgress.setVisibility(View.GONE);
    }
}
